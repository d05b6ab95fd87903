/*
 * Receives Wear data-layer events on the watch and turns them into stored watch-face settings and
 * image files. onDataChanged picks a branch by each data item's path: "/count" sends a reply
 * message to the sending node on a coroutine, and "/change" parses a JSON model into
 * PreferenceHelper. The "/change" branch also writes photo assets as PNG files and streams a gif
 * asset to a file on an IO coroutine, at paths the model names. When files are written it raises
 * the isChangeWatchFace flag. preferenceHelper must be set in onCreate before any callback runs,
 * and the coroutine scope lives until onDestroy cancels it.
 */
package com.calteren.watchface.service

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.calteren.watchface.CustomWatchFace
import com.calteren.watchface.utils.PreferenceHelper
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.google.gson.Gson
import com.dalnerel.shareddata.model.WatchFaceModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class DataLayerListenerService : WearableListenerService() {

    private val messageClient: MessageClient by lazy { Wearable.getMessageClient(this) }
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Main.immediate runs a
     * launched block at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var preferenceHelper: PreferenceHelper

    override fun onCreate() {
        super.onCreate()
        Timber.e("onCreate")
        preferenceHelper = PreferenceHelper.getInstance(this)
    }


    override fun onDataChanged(dataEvents: DataEventBuffer) {
        super.onDataChanged(dataEvents)
        Timber.e("onDataChanged dataEvent")
        // The catch wraps the whole loop, so an exception thrown while handling one event skips
        // every later event in the same buffer.
        try {
            dataEvents.forEach { dataEvent: DataEvent ->
                val uri: Uri = dataEvent.dataItem.uri
                // Only these two paths are handled; items at any other path are ignored.
                when (uri.path) {
                    "/count" -> {
                        scope.launch {
                            try {
                                // A data item URI carries the source node id as its host, so the
                                // reply goes back to the sender with the full URI string as a
                                // UTF-8 payload.
                                messageClient.sendMessage(
                                    uri.host!!,
                                    "/data-item-received",
                                    uri.toString().toByteArray(Charsets.UTF_8)
                                ).await()
                            } catch (cancellationException: CancellationException) {
                                // Rethrown so coroutine cancellation propagates instead of being
                                // swallowed by the generic catch below.
                                throw cancellationException
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                    }

                    "/change" -> {
                        val dataMapItem = DataMapItem.fromDataItem(dataEvent.dataItem)
                        val dataMap = dataMapItem.dataMap
                        // Gson yields null for a null JSON string, so the model may be absent and
                        // is kept nullable.
                        val watchFaceModel: WatchFaceModel? =
                            Gson().fromJson(
                                dataMap.getString("WATCH_FACE_MODEL_KEY"),
                                WatchFaceModel::class.java
                            )
                        // The model is stored before any asset is read, even when it is null.
                        preferenceHelper.watchFaceModel = watchFaceModel

                        val photoAsset = dataMap.getAsset("photo")
                        if (photoAsset != null) {
                            preferenceHelper.watchFaceModel = watchFaceModel
                            // Blocks the calling thread until the asset's file descriptor is
                            // delivered.
                            val bitmap = loadBitmapFromAsset(photoAsset)
                            val path = saveBitmapToInternal(
                                bitmap,
                                watchFaceModel?.bitmapPath
                            )
                            // The flag is raised only when a PNG was actually written; a null
                            // bitmap, a null bitmapPath or a failed compress leaves it unchanged.
                            if (path != null) {
                                preferenceHelper.isChangeWatchFace = true
                            }
                        }

                        val photoOverAsset = dataMap.getAsset("photoOver")
                        if (photoOverAsset != null) {
                            val bitmap = loadBitmapFromAsset(photoOverAsset)
                            // The returned path is not checked here, and this overlay image never
                            // raises the change flag.
                            saveBitmapToInternal(
                                bitmap,
                                watchFaceModel?.bitmapOverPath
                            )
                        }

                        val gifAsset = dataMap.getAsset("gif key")
                        if (gifAsset != null) {
                            Timber.e("GET OK")
                            preferenceHelper.watchFaceModel = watchFaceModel
                            // Raised before the gif is copied, then raised again once the file
                            // exists.
                            preferenceHelper.isChangeWatchFace = true
                            scope.launch(Dispatchers.IO) {
                                // A model without gifPath ends the coroutine without writing
                                // anything.
                                val gifPath = watchFaceModel!!.gifPath ?: return@launch

                                // Returns the written File or null; the also block runs only for a
                                // non-null result.
                                withContext(Dispatchers.IO) {
                                    loadGifFileFromAsset(
                                        gifAsset,
                                        gifPath
                                    )
                                }?.also {
                                    Timber.e("GET FILE")
                                    preferenceHelper.isChangeWatchFace = true
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns null both when no stream is available and when BitmapFactory cannot decode the data,
     * and the warning is logged in either case because the elvis branch sees any null.
     */
    private fun loadBitmapFromAsset(asset: Asset): Bitmap? {
        val assetInputStream =
            Tasks.await(Wearable.getDataClient(this).getFdForAsset(asset))?.inputStream

        return assetInputStream?.use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
        } ?: run {
            Timber.tag(TAG).w("Requested an unknown Asset.")
            null
        }
    }

    private suspend fun loadGifFileFromAsset(asset: Asset, outFilePath: String): File? {
        val assetInputStream =
            Tasks.await(Wearable.getDataClient(this).getFdForAsset(asset))?.inputStream

        // Parent folders are created first so FileOutputStream can open the target path.
        return assetInputStream?.use { inputStream ->
            File(outFilePath).parentFile?.mkdirs()
            // A failed copy becomes null, which also falls through to the warning branch below.
            val file: File? = try {
                saveGifToInternal(inputStream, File(outFilePath))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            file
        } ?: run {
            Timber.tag(TAG).w("Requested an unknown Asset.")
            null
        }
    }

    /**
     * Overwrites the file (append is false), copying in 8 KiB chunks until read returns -1, and
     * returns the same File it was given.
     */
    private suspend fun saveGifToInternal(inputStream: InputStream, file: File): File {
        return withContext(Dispatchers.IO) {
            FileOutputStream(file, false).use {
                val bytes = ByteArray(1024 * 8)
                while (true) {
                    val byteCount = inputStream.read(bytes)
                    if (byteCount == -1) break
                    it.write(bytes, 0, byteCount)
                }
                it.close()
                file
            }
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        Timber.e("onMessageReceived")
        // "/start-activity" parses a model from the UTF-8 payload only to log its bitmapPath and
        // raise the flag; the model itself is not stored.
        when (messageEvent.path) {
            "/start-activity" -> {
                val watchFaceModel = Gson().fromJson(
                    messageEvent.data.toString(Charsets.UTF_8),
                    WatchFaceModel::class.java
                )
                Timber.e(watchFaceModel.bitmapPath)
                preferenceHelper.isChangeWatchFace = true
            }

            "/gif" -> {
                val gifAsByteArray = messageEvent.data
            }
        }
    }

    /**
     * Opens the system live-wallpaper chooser with CustomWatchFace preselected;
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
     */
    fun pickYourWatchFace(context: Context) {
        val watchFaceComponent = ComponentName(context, CustomWatchFace::class.java)
        val watchFacePickIntent =
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                watchFaceComponent
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(watchFacePickIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine still running from onDataChanged.
        scope.cancel()
    }

    companion object {
        private const val TAG = "DataLayerService"
        /**
         * Returns the written path only when both arguments are non-null and compress reports
         * success; for example, a null bitmap returns null without touching the disk. A missing
         * parent folder is created first, and any exception is logged and yields null. PNG is
         * lossless, so the quality value has no effect.
         */
        private fun saveBitmapToInternal(bitmap: Bitmap?, path: String?): String? {
            var finalPath: String? = null
            if (bitmap != null && path != null) {
                val outFile = File(path)
                outFile.parentFile?.let { folder ->
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                }
                Timber.e("saveBitmapToInternal")
                Timber.e(outFile.path)
                try {
                    FileOutputStream(outFile).use { fileOutputStream ->
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                            finalPath = outFile.path
                        }
                        fileOutputStream.flush()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return finalPath
        }
    }
}
