/*
 * Drives the wear app's data-layer listener through the Wearable clients, with DataLayerHost
 * recording each (node, message) pair that is sent. Each test writes a data item or sends a
 * message. It then waits with waitUntil, because the listener works on other threads. Finally it
 * checks one side effect: a reply message, a file on disk, or a preference value.
 */
package com.calteren.watchface

import android.net.Uri
import com.calteren.watchface.utils.PreferenceHelper
import com.dalnerel.shareddata.model.WatchFaceModel
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataLayerHost
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * W3's other branches: a /count item is answered to its sender; a GIF the phone sends is stored at the model's path;
 * a /start-activity message marks the face as changed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearApplication::class)
class DataLayerListenerServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun countIsAnsweredWithDataItemReceived() {
        val item = Wearable.getDataClient(context).putDataItem(PutDataMapRequest.create("/count").asPutDataRequest()).waitForResult()
        // Replies arrive on another thread, so the shared list is read under its own lock until a
        // /data-item-received message appears.
        waitUntil { synchronized(DataLayerHost.messages) { DataLayerHost.messages.any { it.second.path == "/data-item-received" } } }
        // last takes the newest reply, so older entries in the shared list do not affect the
        // result.
        val (node, message) = synchronized(DataLayerHost.messages) { DataLayerHost.messages.last { it.second.path == "/data-item-received" } }
        assertEquals(DataLayerHost.PHONE_NODE, node)
        // The reply goes to the phone node and carries the data item's URI as text.
        assertEquals(item.uri.toString(), String(message.data))
    }

    @Test
    fun gifIsStoredAtTheModelsPath() {
        // Nine bytes written to a cache file are the GIF that gets sent.
        val sent = File(context.cacheDir, "face.gif").apply { writeBytes(byteArrayOf(71, 73, 70, 56, 57, 97, 1, 2, 3)) }
        val gifPath = File(context.filesDir, "watch/face.gif").path
        val request = PutDataMapRequest.create("/change").apply {
            // The model carries the path that the listener writes the GIF to.
            dataMap.putString("WATCH_FACE_MODEL_KEY", Gson().toJson(WatchFaceModel(gifPath = gifPath, type = 0)))
            // The listener must read the GIF from the asset under this key, or no file appears.
            dataMap.putAsset("gif key", Asset.createFromUri(Uri.fromFile(sent)))
        }.asPutDataRequest()
        Wearable.getDataClient(context).putDataItem(request).waitForResult()

        // The copy runs asynchronously, and waiting for equal length avoids comparing a
        // half-written file.
        waitUntil { File(gifPath).length() == sent.length() }
        assertArrayEquals(sent.readBytes(), File(gifPath).readBytes())
        // The received model is also stored as the current face.
        assertEquals(gifPath, PreferenceHelper.getInstance(context).watchFaceModel!!.gifPath)
    }

    @Test
    fun startActivityMarksTheFaceChanged() {
        val preferenceHelper = PreferenceHelper.getInstance(context)
        // The flag is reset first, so a true value afterwards can only come from the message.
        preferenceHelper.isChangeWatchFace = false
        val model = Gson().toJson(WatchFaceModel(bitmapPath = "photo.png")).toByteArray()
        // Sends the model as JSON bytes to the watch node on /start-activity.
        Wearable.getMessageClient(context).sendMessage(DataLayerHost.WATCH_NODE, "/start-activity", model).waitForResult()
        assertTrue(preferenceHelper.isChangeWatchFace)
    }
}
