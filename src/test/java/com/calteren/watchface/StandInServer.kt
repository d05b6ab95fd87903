package com.calteren.watchface

import org.junit.rules.ExternalResource
import server.WatchFaceServer
import java.io.File

/** The stand-in catalogue server for one test: started with it, the app pointed at it, stopped after it. */
class StandInServer : ExternalResource() {
    private val server = WatchFaceServer.start(0, File("stubs/server/data")).also {
        System.setProperty("watchface.server.url", it.url())
    }

    fun url(): String = server.url()

    fun stop() = server.stop()

    override fun after() {
        server.stop()
        System.clearProperty("watchface.server.url")
    }
}
