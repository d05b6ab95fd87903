package com.calteren.watchface.data

import android.app.Application
import android.os.Looper
import app.home2.WidgetViewModel
import app.remote.WatchRepository
import app.repository.AppRepository
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.SizeWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import server.WatchFaceServer
import java.io.File

/** P12's picker: the widget categories from the stand-in server; the one chosen is stored for that widget, at its size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetPickerTest {
    private val server = WatchFaceServer.start(0, File("stubs/server/data")).also { System.setProperty("watchface.server.url", it.url()) }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("watchface.server.url")
    }

    private fun <T> await(read: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun chosenServerCategoryIsStoredForThatWidget() {
        val app = RuntimeEnvironment.getApplication().also { AppDatabase.instance = null }
        val database = AppDatabase.getDatabase(app)
        val viewModel = WidgetViewModel(AppRepository(app, database, WatchRepository()), app)
        viewModel.getByWidgetSize(SizeWidget.w4x4.ordinal)
        val widgets = await { viewModel.widgets.value }!!
        assertEquals(listOf("Cute", "Space", "Retro"), widgets.map { it.name })

        viewModel.updateWidget(widgets[1], SizeWidget.w4x4, 7)
        val dao = database.getCustomWallpaperDao()
        val row = await { runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(7) } }!!
        assertEquals(listOf("Space", SizeWidget.w4x4.ordinal), listOf(row.folder, row.sizeWidget))
        assertEquals(null, runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(8) })
    }
}
