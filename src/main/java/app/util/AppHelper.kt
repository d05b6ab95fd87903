package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Color
import android.graphics.Path
import android.media.MediaCodec
import android.util.Log
import android.view.MotionEvent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import bytes.Base64Alphabet
import bytes.ByteSequence
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfig
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity
import com.calteren.watchface.ui.activity.StartViewActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import core.LoadLogger
import core.SyncCodecAdapter
import dialog.ColorPickerDialog
import encoding.HexDigits
import extractor.DiscardingTrackSink
import extractor.MediaInput
import extractor.SeekIndex
import extractor.TrackSink
import extractor.TrackSinkProvider
import extractor.UnseekableIndex
import factory.ObjectFactory
import listener.GradientListener
import loader.ApkLibraryEntry
import loader.StreamSeeker
import org.json.JSONException
import org.json.JSONObject
import persistence.DatabaseFactory
import settings.CrashSettings
import settings.FeatureFlags
import settings.SettingsParser
import storage.DefaultStorageManager
import storage.StorageManager
import support.ArrayUtils
import support.SamWithReceiverResolvers
import text.SpannableText
import time.TimeSource
import touch.StickerTouchListener
import trace.Tracing
import trimming.StackTraceTrimmer
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import java.util.zip.ZipFile
import kotlin.text.Charsets

open class AppHelper() : StickerTouchListener, Continuation<Any?, Any?>, TrackSinkProvider,
    SuccessContinuation<Void?, Boolean>, ObjectFactory, StreamSeeker, SettingsParser, StackTraceTrimmer,
    CodecAdapterFactory {

    constructor(storageManager: StorageManager, samWithReceiverResolvers: SamWithReceiverResolvers) : this() {
        storageManager as DefaultStorageManager
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    override fun then(task: Task<Any?>): Any? {
        // A failed fetch is only logged; the continuation returns null either way, so the chain
        // does not fail.
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    /**
     * Always completes successfully with true.
     */
    override fun then(result: Void?): Task<Boolean> = Tasks.forResult(true)

    open fun moveTo(x: Float, y: Float, cx: Float, path: PathBuilder) {
        path.lineTo(x, 0f)
    }

    override fun getLastSampleTimeUs(input: MediaInput): Long = -1L
    override fun startSeek(position: Long) {}

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when no package has this name.
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    // Keeps the first and the last 512 frames of traces deeper than 1024 frames.
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= 1024) {
            return elements
        }
        // For 2000 frames this keeps indices 0..511 and 1488..1999.
        val newElements = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, newElements, 0, 512)
        System.arraycopy(elements, elements.size - 512, newElements, 512, 512)
        return newElements
    }

    override fun createSeekMap(): SeekIndex = UnseekableIndex(-9223372036854775807L)

    open fun isCustomType() = this is CustomHelper
    override fun createTrackList(): Any = ArrayList<Any>()

    @Throws(IOException::class)
    override fun openCodec(trackOutputProvider: CodecConfig): CodecAdapter {
        var codec: MediaCodec? = null
        try {
            val createCodec = createCodec(trackOutputProvider)
            codec = createCodec
            Tracing.begin("configureCodec")
            createCodec.configure(trackOutputProvider.format, trackOutputProvider.surface, trackOutputProvider.crypto, 0)
            Tracing.end()
            Tracing.begin("startCodec")
            createCodec.start()
            Tracing.end()
            return SyncCodecAdapter(createCodec)
        } catch (e: Exception) {
            // A codec created but failing configure or start is released here before the exception
            // is rethrown, so it is not left allocated.
            if (codec != null) {
                codec.release()
            }
            throw e
        }
    }

    override fun endTracks() {}

    override fun track(number: Int, trackOutputBuffer: Int): TrackSink = DiscardingTrackSink()

    @Throws(JSONException::class)
    override fun parseSettings(timeSource: TimeSource, json: JSONObject): CrashSettings {
        json.optInt("settings_version", 0)
        val optInt = json.optInt("cache_duration", 3600)
        val optDouble = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val optDouble2 = json.optDouble("on_demand_backoff_base", 1.2)
        val optInt2 = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionData: androidx.work.n_2 = if (json.has("session")) {
            val session = json.getJSONObject("session")
            androidx.work.n_2(session.optInt("max_custom_exception_events", 8))
        } else {
            // Without a "session" object the same default of 8 applies.
            androidx.work.n_2(JSONObject().optInt("max_custom_exception_events", 8))
        }
        // "features" is required; a missing object throws JSONException, while every other key has
        // a default.
        val features = json.getJSONObject("features")
        val featureFlags = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
        return CrashSettings(
            if (json.has("expires_at")) json.optLong("expires_at") else (optInt * 1000L) + System.currentTimeMillis(),
            sessionData,
            featureFlags,
            optDouble,
            optDouble2,
            optInt2
        )
    }

    override fun onStickerTouchDown(stickerView: StickerView, motionEvent: MotionEvent?) {}
    override fun onSeekMapReady(t: SeekIndex) {}

    fun isSpannable(charSequence: CharSequence): Boolean = charSequence is SpannableText

    override fun onStickerTouchMove(stickerView: StickerView, motionEvent: MotionEvent) {
        stickerView.refreshSticker(stickerView.activeSticker)
    }

    override fun onStickerTouchUp(stickerView: StickerView, motionEvent: MotionEvent?) {}

    open fun getDatabase(context: Context): AppDatabase {
        var appDatabase = AppDatabase.instance
        if (appDatabase == null) {
            synchronized(this) {
                // The application context is used so the cached database does not hold on to the
                // caller's context.
                val applicationContext = context.applicationContext
                val builder = DatabaseFactory.builder(applicationContext, AppDatabase::class.java, "WATCH_FACE")
                builder.requireMigration = false
                builder.allowDestructiveMigration = true
                appDatabase = builder.build() as AppDatabase
                // Stored so later calls return this instance without building again.
                AppDatabase.instance = appDatabase
            }
        }
        return appDatabase!!
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // Null is accepted; only IOException is swallowed, other exceptions still propagate.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(trackOutputProvider: CodecConfig): MediaCodec {
            val str = trackOutputProvider.codecInfo.name
            Tracing.begin("createCodec:$str")
            // The codec is chosen by the exact name in codecInfo, not by MIME type.
            val createByCodecName = MediaCodec.createByCodecName(str)
            Tracing.end()
            return createByCodecName
        }

        @JvmStatic
        fun createLinePath(x: Float, y: Float, cx: Float, cy: Float): Path {
            val path = Path()
            path.moveTo(x, y)
            path.lineTo(cx, cy)
            return path
        }

        @JvmStatic
        fun getApkPaths(context: StartViewActivity): Array<String?> {
            val applicationInfo = context.applicationInfo
            val splitSourceDirs = applicationInfo.splitSourceDirs
            return if (splitSourceDirs != null && splitSourceDirs.size > 0) {
                // The base APK is always first, followed by the splits, e.g. two splits give three
                // paths.
                Array(splitSourceDirs.size + 1) { i ->
                    if (i == 0) applicationInfo.sourceDir else splitSourceDirs[i - 1]
                }
            } else {
                arrayOf(applicationInfo.sourceDir)
            }
        }

        @JvmStatic
        fun openWatchPreview(activity: FragmentActivity?, homePreview: HomePreviewModel?, category: CategoryHomeModel?) {
            // With a null activity nothing is launched and no error is raised.
            if (activity != null) {
                val intent = Intent(activity, ItemWatchPreviewActivity::class.java)
                intent.putExtra("EXTRA_ITEM_TODO", homePreview)
                intent.putExtra("EXTRA_CATEGORY", category)
                intent.putExtra("EXTRA_SORT", -1)
                activity.startActivity(intent)
            }
        }

        @JvmStatic
        fun showDialog(
            activity: FragmentActivity?,
            color: Int? = Color.parseColor("#FFFFFF"),
            onColorSelected: Function1<*, Unit>,
            onGradientChanged: GradientListener?
        ) {
            val previousListener = ColorPickerDialog.onColorSelected
            if (activity != null) {
                val dialog: DialogFragment = ColorPickerDialog()
                // The callbacks and initial color are static, so they are set before show and
                // apply to whichever dialog instance reads them.
                ColorPickerDialog.onColorSelected = onColorSelected
                ColorPickerDialog.onGradientChanged = onGradientChanged
                ColorPickerDialog.initialColor = color
                dialog.show(activity.supportFragmentManager, null)
            }
        }

        // Collects the ABI folder names under lib/ that contain the given library in any of the APKs.
        @JvmStatic
        fun listNativeLibDirs(context: StartViewActivity, libName: String?): Array<String> {
            // Matches lib/<abi>/<libName>; group 1 is the ABI folder, which may not contain a
            // separator.
            val regex = "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName
            val pattern = Pattern.compile(regex)
            // A set, so an ABI present in several APKs is listed once.
            val hashSet = HashSet<String>()
            for (str in getApkPaths(context)) {
                val file = try {
                    // APKs that cannot be opened are skipped rather than failing the whole scan.
                    ZipFile(File(str), 1)
                } catch (iOException: IOException) {
                    continue
                }
                val entries = file.entries()
                while (entries.hasMoreElements()) {
                    val matcher = pattern.matcher(entries.nextElement().name)
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1))
                    }
                }
            }
            return hashSet.toTypedArray<String>()
        }

        @JvmStatic
        fun decodeHex(str: String): ByteSequence {
            // Each byte takes exactly two digits, so an odd length cannot be split into pairs.
            if (str.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: ".plus(str))
            }
            val length = str.length / 2
            val bytes = ByteArray(length)
            for (i in 0 until length) {
                val charIndex = i * 2
                // The first digit is the high nibble, e.g. "1f" gives 0x1F.
                bytes[i] = ((HexDigits.decodeDigit(str[charIndex]) shl 4) + HexDigits.decodeDigit(str[charIndex + 1])).toByte()
            }
            return ByteSequence(bytes)
        }

        // Accepts both the standard and the URL-safe alphabet and skips whitespace; returns null for malformed input.
        @JvmStatic
        fun decodeBase64(str: String): ByteSequence? {
            val alphabet = Base64Alphabet.table
            var length = str.length
            // Trailing '=' and whitespace are dropped first so padding never reaches the decode
            // loop and never inflates the count.
            while (length > 0) {
                val charAt = str[length - 1]
                if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                    break
                }
                length--
            }
            // Upper bound on the decoded size after trailing padding and whitespace are cut, e.g.
            // 8 chars give 6 bytes; inner whitespace still counts, so the result may be trimmed
            // later.
            val out = ByteArray((length * 6L / 8L).toInt())
            var malformed = false
            var pos = 0
            var word = 0
            var count = 0
            var outIndex = 0
            while (true) {
                if (pos >= length) {
                    break
                }
                val c = str[pos]
                // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 ('a' is 97, minus 71) and '0'..'9' to
                // 52..61 ('0' is 48, plus 4).
                val bits = if ('A' <= c && c < '[') {
                    c.code - 65
                } else if ('a' <= c && c < '{') {
                    c.code - 71
                } else if ('0' <= c && c < ':') {
                    c.code + 4
                } else if (c != '+' && c != '-') {
                    if (c != '/' && c != '_') {
                        if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                            pos++
                            continue
                        }
                        malformed = true
                        break
                    }
                    63
                } else {
                    62
                }
                // Each symbol adds 6 bits; after every fourth symbol the low 24 bits hold three
                // whole bytes, and older bits shifted above them are ignored.
                word = bits or (word shl 6)
                count++
                if (count % 4 == 0) {
                    out[outIndex] = (word shr 16).toByte()
                    out[outIndex + 1] = (word shr 8).toByte()
                    out[outIndex + 2] = word.toByte()
                    outIndex += 3
                }
                pos++
            }
            if (malformed) {
                return null
            }
            // One leftover symbol carries only 6 bits, too few for a byte, so that input is
            // rejected as malformed.
            val remainder = count % 4
            if (remainder != 1) {
                if (remainder == 2) {
                    // Two leftover symbols hold 12 bits; shifting left 12 and right 16 keeps their
                    // top 8 bits as one byte.
                    out[outIndex] = (word shl 12 shr 16).toByte()
                    outIndex++
                } else if (remainder == 3) {
                    // Three leftover symbols hold 18 bits; one more shift of 6 makes 24 bits, of
                    // which the top two bytes are kept.
                    val shifted = word shl 6
                    out[outIndex] = (shifted shr 16).toByte()
                    out[outIndex + 1] = (shifted shr 8).toByte()
                    outIndex += 2
                }
                // An empty or all-padding string reaches here with count 0 and yields an empty
                // sequence.
                return if (outIndex == out.size) ByteSequence(out) else ByteSequence(out.copyOf(outIndex))
            }
            return null
        }

        @JvmStatic
        fun byteStringOf(data: ByteArray): ByteSequence {
            val empty = ByteSequence.EMPTY
            val length = data.size
            com.bumptech.glide.c_2.y(data.size, 0, length)
            return ByteSequence(ArrayUtils.copyOfRange(0, length, data))
        }

        @JvmStatic
        fun findNativeLibrary(context: StartViewActivity, supportedAbis: Array<String>, libraryName: String, logger: LoadLogger): ApkLibraryEntry? {
            val apkPaths = getApkPaths(context)
            for (str in apkPaths) {
                var zipFile: ZipFile? = null
                // Opening is tried up to five times before this APK is skipped.
                for (attempt in 0 until 5) {
                    try {
                        zipFile = ZipFile(File(str), 1)
                        break
                    } catch (ignored: IOException) {
                    }
                }
                if (zipFile != null) {
                    for (pass in 0 until 5) {
                        // supportedAbis is searched in the given order, so earlier ABIs win when
                        // an APK holds several.
                        for (abi in supportedAbis) {
                            val entryPath = "lib" + File.separatorChar + abi + File.separatorChar + libraryName
                            LoadLogger.log("Looking for %s in APK %s...", entryPath, str)
                            val entry = zipFile.getEntry(entryPath)
                            if (entry != null) {
                                // The zip stays open on success; the returned entry holds it and
                                // is responsible for closing it.
                                val nativeLibraryLocation = ApkLibraryEntry(16, '\u0000')
                                nativeLibraryLocation.zipFile = zipFile
                                nativeLibraryLocation.entry = entry
                                return nativeLibraryLocation
                            }
                        }
                    }
                    // Closed only when no ABI matched in this APK.
                    try {
                        zipFile.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteSequence {
            val bytes = s.toByteArray(Charsets.UTF_8)
            val byteString = ByteSequence(bytes)
            // The source string is kept alongside its UTF-8 bytes.
            byteString.utf8 = s
            return byteString
        }
    }
}
