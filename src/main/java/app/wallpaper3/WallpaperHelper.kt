/*
 * Gathers unrelated callbacks into one stateless class. Its companion functions open wallpaper
 * screens, rebuild a saved wallpaper from JSON by a marker in its image path, binary-search a
 * sorted newline-separated byte table, and turn strings or files into paths. The instance methods
 * serve the implemented interfaces: releasing a touch flips the current sticker, the stream parser
 * reads one line, the extractor output rejects every call, codec adapters are picked by SDK level,
 * stack traces lose long runs of repeated frames, and configs are registered per key. Shared state
 * lives only in ConfigRegistry and AppState.
 */
package app.wallpaper3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity

import app.listener.ConfigRegistrar
import app.listener.ItemListener

import asynccodec.AsyncCodecAdapterFactory

import callbacksimpl.DefaultConfigCallback

import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.CustomWallpaperModel
import com.calteren.watchface.data.model.DrawWallpaperModel
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity

import crash.TrimmingStrategy

import extractor.ExtractorOutput
import extractor.ObserverRegistry
import extractor.SeekableTrack

import filepath.FilePath
import filepath.WriteBuffer

import json.JsonConverter

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import kotlin.text.Charsets

import loader.SourceInputStream
import loader.StreamParser

import mediacodec.CodecAdapter
import mediacodec.CodecAdapterFactory
import mediacodec.CodecConfiguration

import mediautil.MessageSender
import mediautil.TrackTypes
import mediautil.Util

import model.cache.CacheSettings

import pathutil.UrlConstants

import pool.Resetter

import registry.ConfigInstance
import registry.ConfigRegistry

import state.AppState

import sticker.Sticker
import sticker.StickerIconEvent

import synccodec.SyncCodecAdapterFactory

class WallpaperHelper : StickerIconEvent,
    ExtractorOutput, Resetter,
    TrimmingStrategy, CodecAdapterFactory, ConfigRegistrar,
    StreamParser, com.bumptech.glide.manager.h_2
{
    companion object{
        @JvmStatic
        fun startItemPreview(activity: FragmentActivity?, model: HomePreviewModel?, categoryModel: CategoryHomeModel?){
            // A null activity makes this a no-op, and the sort extra is always -1.
            if(activity!==null) {
                val intent = Intent(activity, ItemWatchRectanglePreviewActivity::class.java)
                intent.putExtra("EXTRA_ITEM_TODO", model)
                intent.putExtra("EXTRA_CATEGORY", categoryModel)
                intent.putExtra("EXTRA_SORT", -1)
                activity.startActivity(intent)
            }
        }


        @JvmStatic
        fun parseCustomWallpaper(name: String?) : CustomWallpaperModel? {
            if(name==null) return null
            // Any parse failure, such as text that is not a JSON object, yields null rather than
            // an exception.
            return try {
                // The marker is looked for in the saved image's path alone, as Converters does.
                val path = com.google.gson.JsonParser.parseString(name).asJsonObject.get("pathBg")?.asString ?: ""
                // Markers are tested in this order, so a path holding both "create" and "qrCode_"
                // becomes a CreateWallpaperModel; a missing pathBg gives an empty path, which
                // matches no marker and returns null.
                if (path.contains("create")) {
                    JsonConverter().fromJson(CreateWallpaperModel::class.java, name)
                } else if (path.contains("qrCode_")) {
                    JsonConverter().fromJson(CreateQrCodeModel::class.java, name)
                } else if (path.contains("draw_")) {
                    JsonConverter().fromJson(DrawWallpaperModel::class.java, name)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Binary search over sorted, newline-separated lines for the line that equals
         * the segments of prefix, starting at index cur, joined by '.'.
         * Returns null if no such line exists.
         */
        @JvmStatic
        fun findLineInSorted(curEntry: ByteArray, prefix: Array<ByteArray>, cur: Int): String? {
            // pos and limit bound the byte window still searched; each round takes the line around
            // the midpoint and drops the half that cannot hold the target.
            var pos = 0
            var limit = curEntry.size

            while (pos < limit) {
                var i = (pos + limit) / 2

                // Move back to the start of the line that contains the midpoint.
                while (i > -1 && curEntry[i] != '\n'.code.toByte()) {
                    i--
                }

                // i ends on the newline before the line, or at -1 for the first line, so ini is
                // the line's first byte.
                val ini = i + 1
                // The scan starts one byte in, so each line is taken to hold at least one byte and
                // to end in a newline, the last line included.
                var j = 1

                while (curEntry[ini + j] != '\n'.code.toByte()) {
                    j++
                }

                val end = ini + j
                val lineLen = end - ini
                var segment = cur
                var matchedLoc = false
                var term = 0
                var lineIndex = 0
                var diff = 0

                // Compares the target and the line byte by byte. The target is the segments from
                // cur onward joined by '.', so ["com","example"] with cur 0 gives "com.example".
                // The loop stops on the first differing byte, at the line's end, or when the last
                // segment is used up.
                while (true) {
                    val b: Int
                    if (matchedLoc) {
                        b = '.'.code
                        matchedLoc = false
                    } else {
                        b = prefix[segment][term].toInt() and 0xFF
                    }
                    diff = b - (curEntry[ini + lineIndex].toInt() and 0xFF)
                    if (diff != 0) {
                        break
                    }
                    lineIndex++
                    term++
                    if (lineIndex == lineLen) {
                        break
                    }
                    if (prefix[segment].size != term) {
                        continue
                    }
                    if (segment == prefix.size - 1) {
                        break
                    }
                    // Continue with the next segment, separated by '.'.
                    segment++
                    matchedLoc = true
                    // term is -1 so the '.' step raises it to 0 before the next segment's first
                    // byte is read.
                    term = -1
                }

                // A negative diff means the target sorts before this line and the search moves
                // left through limit = i; a positive one moves right past end.
                if (diff >= 0) {
                    if (diff > 0) {
                        pos = end + 1
                        continue
                    }
                    // When every compared byte matched, lengths decide: acc counts the target
                    // bytes not yet compared (after a separator term is -1, so the '.' counts),
                    // against the line bytes left. "com.example" against the line "com.example"
                    // leaves both at 0 and returns the line; a longer target searches right, a
                    // shorter one left.
                    val lineRemaining = lineLen - lineIndex
                    var acc = prefix[segment].size - term

                    for (tot in segment + 1 until prefix.size) {
                        acc += prefix[tot].size
                    }

                    if (acc >= lineRemaining) {
                        if (acc <= lineRemaining) {
                            return String(curEntry, ini, lineLen, Charsets.UTF_8)
                        }
                        pos = end + 1
                        continue
                    }
                }
                // i is the newline before the current line, so that line is excluded; at the first
                // line i is -1 and the loop ends.
                limit = i
            }

            return null
        }

        @JvmStatic
        fun stringToSource(string: String, normalize: Boolean) : FilePath {
            // The string is written into a WriteBuffer and parsed as a path, with normalize passed
            // straight to UrlConstants.parsePath.
            val buffer = WriteBuffer()
            buffer.writeString(string)
            return UrlConstants.parsePath(buffer, normalize)
        }

        @JvmStatic
        fun fileToSource(file: File) : FilePath = stringToSource(file.toString(), false)

        @JvmStatic
        fun startCreateNewWallpaper(activity: FragmentActivity?, model: CustomWallpaperEntity?){
            // As in startItemPreview, a null activity does nothing.
            if(activity!==null) {
                val intent = Intent(activity, CreateNewWallpaperActivity::class.java)
                intent.putExtra("EXTRA_DEF_MODEL", model)
                activity.startActivity(intent)
            }
        }


    }

    override fun a(activity: FragmentActivity) {
    }

    // The item must be a MutableList and is emptied in place; any other type throws
    // ClassCastException.
    override fun reset(item: Any) {
        (item as MutableList<*>).clear()
    }

    // Movement and presses are ignored; only releasing flips the sticker.
    override fun onActionMove(view: StickerView, event: MotionEvent) {
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        val currentSticker: Sticker? = view.currentSticker
        // With no current sticker nothing happens. Otherwise the midpoint is set to the sticker's
        // own centre, (50, 25) for a 100 by 50 sticker, and preScale(-1, 1) about it mirrors the
        // sticker horizontally before its existing transform, so it keeps its place.
        currentSticker?.let {
            view.midPoint.set(it.getWidth() * 1.0f / 2, it.getHeight() * 1.0f / 2)
            it.matrix.preScale(
                -1f, 1f,
                view.midPoint.x, view.midPoint.y
            )
            // The flag is toggled before the listener is told, so it sees the new state;
            // invalidate then redraws.
            it.flipped = !it.flipped
            view.stickerListener?.onStickerFlipped(it)
            view.invalidate()
        }


    }

    override fun onActionDown(view: StickerView, event: MotionEvent) {
    }

    override fun parse(uri: Uri, inputStream: SourceInputStream): Any {
        // Only the first line is read; on an empty stream readLine returns null and that null goes
        // to Util.parseLine.
        val reader = BufferedReader(InputStreamReader(inputStream))
        val inputLine = reader.readLine()
        return Util.parseLine(inputLine)
    }

    // This output accepts no tracks, seek maps or track completion; each of these calls throws
    // UnsupportedOperationException.
    override fun track(id: Int, type: Int): ObserverRegistry {
        throw UnsupportedOperationException()
    }

    override fun seekMap(seekableTrack: SeekableTrack) {
        throw UnsupportedOperationException()
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        // The condition holds only at SDK level 31 and above; there the track type from the
        // format's MIME type builds an asynchronous adapter, and lower levels get a synchronous
        // one.
        if (Util.SDK_INT >= 23 && Util.SDK_INT >= 31) {
            val trackType: Int = TrackTypes.of(configuration.format.mimeType)
            MessageSender.log("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Util.trackTypeToString(
                trackType
            ))
            return AsyncCodecAdapterFactory(trackType).createAdapter(configuration)
        }
        return SyncCodecAdapterFactory().createAdapter(configuration)
    }

    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the last index it was read at. When a frame reappears d positions
        // later, the d frames from its earlier index are compared with the d frames from here; if
        // all are equal the block is a repeat.
        val recordCountSparseArray: MutableMap<StackTraceElement, Int> = HashMap()
        val newStackTraceElements = arrayOfNulls<StackTraceElement>(elements.size)
        var consecutiveCount = 1
        var nextWriteIndex = 0
        var readIndex = 0
        while (readIndex < elements.size) {
            val current = elements[readIndex]
            val previousIndex = recordCountSparseArray[current]
            var lastIndex: Int = readIndex
            var repeated = false
            if (previousIndex != null) {
                val distance = readIndex - previousIndex
                if (readIndex + distance <= elements.size) {
                    var match = true
                    var i = 0
                    while (i < distance) {
                        val prev = elements[previousIndex + i]
                        val current2 = elements[readIndex + i]
                        if (!prev.equals(current2)) {
                            match = false
                            break
                        }
                        i++
                    }
                    if (match) {
                        // Keep a repeated block only while it has occurred fewer than 10 times in a row.
                        if (consecutiveCount < 10) {
                            System.arraycopy(elements, readIndex,
                                newStackTraceElements, nextWriteIndex, distance
                            )
                            nextWriteIndex += distance
                            consecutiveCount++
                        }
                        // The whole repeated block is skipped either way, so once a run reaches
                        // ten blocks further repeats are dropped. For 25 repeats of frames A B (50
                        // frames), the first block plus nine copies are kept, 20 frames.
                        lastIndex = distance - 1 + readIndex
                        repeated = true
                    }
                }
            }
            // A frame that does not start a repeat is always kept and restarts the run count.
            if (!repeated) {
                newStackTraceElements[nextWriteIndex] = elements[readIndex]
                nextWriteIndex++
                consecutiveCount = 1
            }
            recordCountSparseArray[current] = readIndex
            readIndex = lastIndex + 1
        }

        // If nothing was dropped, the input array itself is returned instead of the copy.
        val result: Array<StackTraceElement?> = newStackTraceElements.copyOf(nextWriteIndex)
        @Suppress("UNCHECKED_CAST")
        return if (nextWriteIndex < elements.size) result as Array<StackTraceElement> else elements
    }

    override fun registerConfig(
        context: Context,
        model: CacheSettings?,
        itemListener: ItemListener
    ) {
        // Lookup and creation run under a lock on the ConfigRegistry class, so concurrent calls
        // with one key share a single ConfigInstance and each listener is added to it.
        synchronized(ConfigRegistry::class.java) {
            if (model !== null) {
                run {
                    // An instance stored under the model's key is reused; otherwise a new one is
                    // built and stored under that key.
                    val offline: ConfigInstance =
                        ConfigRegistry.instances.get(model.getKey()) as ConfigInstance? ?: ConfigInstance(context, model).also {
                            ConfigRegistry.instances.put(model.getKey(), it)
                            model.getLabel()
                            model.getKey()
                        }
                    offline.addListener(itemListener)
                }
                model.getLabel()
                model.getKey()
            }
        }
        // The callback runs after the lock is released, and also when model is null; the cast
        // requires a DefaultConfigCallback and throws ClassCastException for any other type.
        val callback = AppState.configCallback
        if (callback != null) {
            (callback as DefaultConfigCallback).onConfigRegistered()
        }
    }


}
