package notification

import visitor.CustomWallpaperAdapter
import visitor.BitmapLoadCoroutine
import visitorimpl.ArrayArgumentCollector
import naming.ClassId
import naming.Name
import constant.ClassLiteralValue

import databinding.ImageEditBinding
import databinding.ButtonBinding
import databinding.DrawWallpaperBinding

import crashlytics.BreadcrumbHandler
import crashlytics.LogBreadcrumbTask

import app.home.preview.SelectionListener

import app.home.PreviewSettingListener
import app.home.WatchPreviewFragment
import app.home.QrColorCallback
import app.home.QrCodeEditFragment

import compat.ContentInfoCompatImpl

import id3.Id3Decoder
import id3.FramePredicate

import concurrent.BitmapSaveCoroutine

import app.util.AppHelper
import app.wallpaper3.WallpaperHelper
import settings.CrashlyticsSettings
import settings.SettingsJsonTransform
import app.wallpaper.WallpaperStickerHandler
import handler.DeferredHandler
import app.drm.RtspResponse
import app.drm.DrmSessionException
import app.remote.ContinuationMapper
import extractor.DefaultExtractorInput
import metadata.Metadata
import admeasurement.AdViewStateFactory
import admeasurement.AdOutputDeviceMapping
import measurement.ViewStateFactory
import measurement.OutputDeviceMapping
import enums.EnumOrdinals
import complication.ComplicationRepository
import display.DisplayStatus
import device.AnalyticsLogger
import images.ImageLoader
import dialogs.DialogHolder
import flows.LogUtil
import flow.Flow
import flow.FlowCollector
import inject.Deferred
import pangle.PangleNativeAd
import download.DownloadTask
import binding.BindingHolder
import breadcrumbs.BreadcrumbSource
import analytics.AnalyticsEventLogger
import drm.MediaUuids
import util.ParsableByteArray

import android.content.ClipData
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.d_2
import com.bytedance.sdk.component.IVU.AfE.IVU_2
import com.bytedance.sdk.component.IVU.AfE.Je
import com.bytedance.sdk.component.IVU.AfE.QN
import com.bytedance.sdk.component.IVU.AfE.rTB
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mbridge.msdk.out.RewardInfo

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Lock

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each constructor puts a differently typed object in target, and each method casts target to the
 * type it expects. Calling a method on an instance built by a non-matching constructor throws
 * ClassCastException.
 */
open class TaggedWrapper : CustomWallpaperAdapter, BreadcrumbSource, AnalyticsEventLogger, BindingHolder,
    Continuation<Any?, Any?>, SelectionListener, ContentInfoCompatImpl, rTB, Flow<Any?>, BitmapSaveCoroutine,
    RewardItem, PAGNativeAdInteractionListener {

    /**
     * Set once per constructor. onSelected, onClosed, getState and toString branch on it.
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * marker only selects this overload and is never read. target stays null here.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    /**
     * Failure path. contentLength -1 is the same failure value every error branch of the response
     * handler sets.
     */
    override fun AfE(call: IVU_2?, e: IOException?) {
        (target as DownloadTask).success = false
        (target as DownloadTask).contentLength = -1L
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * This list is the one add and addSpread append to.
     */
    constructor(initialCapacity: Int) {
        kind = 22
        target = ArrayList<Any?>(initialCapacity)
    }

    /**
     * Kind 3 gets a 10-byte scratch buffer, exactly the header size peekId3Data reads. Kind 9
     * keeps insertion order; every other kind gets an unordered set.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        target = when (kind) {
            3 -> ParsableByteArray(10)
            9 -> LinkedHashSet<Any?>()
            else -> HashSet<Any?>()
        }
    }

    /**
     * A null response or one whose success check fails marks the task failed without touching the
     * file.
     */
    override fun AfE(call: IVU_2?, response: QN?) {
        val task = target as DownloadTask
        if (response == null) {
            task.success = false
            task.contentLength = -1L
            return
        }
        var stream: InputStream? = null
        var body: Je? = null
        try {
            task.success = response.FqG()
            if (!task.success) {
                task.success = false
                task.contentLength = -1L
                return
            }
            body = response.Bq()
            if (task.success && body != null) {
                // contentLength is the absolute end offset in the file, not the body size. For
                // example, startOffset 1000 plus a 500-byte body gives 1500.
                task.contentLength = body.AfE() + task.startOffset
                stream = body.rTB()
            }
            // This return still runs the finally block, so the response is closed either way.
            if (stream == null) {
                return
            }
            // Reads accumulate in this buffer from filled onward, so short reads are collected
            // until a flush. Each read asks for at most the space left, so filled never exceeds
            // 8192.
            val buffer = ByteArray(8192)
            var writePosition = task.startOffset
            var filled = 0
            var total = 0L
            while (true) {
                val read = stream.read(buffer, filled, 8192 - filled)
                if (read == -1) {
                    break
                }
                filled += read
                total += read.toLong()
                // Write out whenever a full buffer or the last chunk has been read.
                val flush = !(total % 8192L != 0L && total != task.contentLength - task.startOffset)
                task.listener.PtB()
                task.listener.hue()
                if (flush) {
                    // Seek and write run as one step under task.lock, so another holder of the
                    // lock cannot move the file pointer between them.
                    synchronized(task.lock) {
                        val file = task.randomAccessFile
                        val position = java.lang.Long.valueOf(writePosition).toInt()
                        task.listener.PtB()
                        try {
                            file.seek(position.toLong())
                            file.write(buffer, 0, filled)
                        } catch (e: Throwable) {
                        }
                        writePosition += filled.toLong()
                        filled = 0
                    }
                }
            }
            task.listener.hue()
        } catch (e: Throwable) {
            task.success = false
            task.contentLength = -1L
        } finally {
            // Closing goes stream, body, then response. An exception from any of them skips the
            // later closes and the completion check.
            try {
                stream?.close()
                body?.close()
                response.close()
                // Completion is reported only when the cached file has grown to exactly
                // contentLength.
                if (task.success && task.cacheFile.length() == task.contentLength) {
                    DownloadTask.onDownloadComplete(task)
                }
            } catch (e: Throwable) {
            }
        }
    }

    constructor(deferred: Deferred<Any?>) {
        kind = 18
        target = AtomicReference<Any?>()
        // This instance is passed to the handler, which is registered to run once the deferred
        // value is available.
        deferred.whenAvailable(DeferredHandler(this, 14))
    }

    constructor(lock: Lock) {
        kind = 24
        target = lock
    }

    /**
     * A null bundle is rejected up front. The copy keeps later changes to the caller's bundle out
     * of this instance.
     */
    constructor(bundle: Bundle?) {
        kind = 28
        if (bundle == null) {
            throw NullPointerException("data")
        }
        target = Bundle(bundle)
    }

    constructor(info: ContentInfo) {
        kind = 16
        target = info
    }

    private fun reset() {
    }

    override fun create(classId: ClassId?, name: Name?): CustomWallpaperAdapter? {
        return null
    }

    /**
     * A direct value wins. Otherwise the key + "_loc_key" string resource is used, formatted with
     * key + "_loc_args". The result is null when there is no resource key, the resource is
     * missing, or a format argument is missing.
     */
    fun getLocalizedString(resources: Resources, packageName: String?, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val resourceKey = getLocalizationResourceKey(key)
        val empty = TextUtils.isEmpty(resourceKey)
        var result: String? = null
        if (!empty) {
            val identifier = resources.getIdentifier(resourceKey, "string", packageName)
            // getIdentifier returns 0 when no resource by that name exists.
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    userFriendlyKey(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
            } else {
                val args = getLocalizationArgs(key)
                // No args, or malformed args JSON, means the resource is used unformatted.
                if (args == null) {
                    result = resources.getString(identifier)
                } else {
                    try {
                        result = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams",
                            "Missing format argument for " + userFriendlyKey(key) + ": " + Arrays.toString(args) +
                                " Default value will be used.", e
                        )
                    }
                }
            }
        }
        return result
    }

    override fun onEnum(name: Name?, enumClassId: ClassId?, entryName: Name?) {
    }

    fun getUuid(): UUID {
        return MediaUuids.defaultUuid
    }

    fun getVersion(): Int {
        return 1
    }

    /**
     * Only a "gcm.n." key missing from the bundle falls back to the "gcm.notification." form, for
     * example "gcm.n.title" to "gcm.notification.title". If neither is present, the original key
     * is looked up and yields null.
     */
    fun getString(key: String): String? {
        val bundle = target as Bundle
        var lookupKey = key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternativeKey: String = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternativeKey)) {
                lookupKey = alternativeKey
            }
        }
        return bundle.getString(lookupKey)
    }

    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings") ?: return null
        try {
            // An empty or single-entry array is rejected with a warning. optLong turns non-numeric
            // entries into 0.
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        }
    }

    /**
     * Keeps only "google.c.a." keys and "from". Keys are iterated on the source and removed from
     * the copy, so the loop never modifies the set it is walking.
     */
    fun getAnalyticsParams(): Bundle {
        val source = target as Bundle
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): CrashlyticsSettings {
        // A missing settings_version throws JSONException to the caller. Only version 3 gets
        // AppHelper; every other version falls back to the default transform.
        val version = json.getInt("settings_version")
        val transform: SettingsJsonTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.", null
            )
            transform = WallpaperStickerHandler(13)
        } else {
            transform = AppHelper()
        }
        return transform.buildFromJson(target as WallpaperHelper, json)
    }

    /**
     * Walks consecutive ID3 tags at the peek position and decodes only the first one. For example,
     * tags with 100 and 50 frame bytes give peekedLength 110 + 60 = 170.
     */
    @Throws(IOException::class)
    fun peekId3Data(input: DefaultExtractorInput, framePredicate: FramePredicate?): Metadata? {
        val scratch = target as ParsableByteArray
        var metadata: Metadata? = null
        var peekedLength = 0
        while (true) {
            try {
                // Running out of input before a full 10-byte header ends the scan rather than
                // failing.
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // 4801587 is "ID3"
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // In the ID3v2 header, 2 version bytes and 1 flags byte follow the 3-byte identifier.
            // The 4-byte synchsafe size comes next.
            scratch.skipBytes(3)
            val framesLength = scratch.readSynchSafeInt()
            // The synchsafe size excludes the 10-byte header, hence the addition.
            val tagLength = framesLength + 10
            if (metadata == null) {
                val bytes = ByteArray(tagLength)
                // The decoder receives the whole tag, header included.
                System.arraycopy(scratch.data, 0, bytes, 0, 10)
                input.peekFully(bytes, 10, framesLength, false)
                metadata = Id3Decoder(framePredicate).decode(tagLength, bytes)
            } else {
                input.advancePeekPosition(framesLength, false)
            }
            peekedLength += tagLength
        }
        // Rewinding and re-advancing undoes the peek of the final non-ID3 header, leaving the peek
        // position just past the tags.
        input.peekBufferPosition = 0
        input.advancePeekPosition(peekedLength, false)
        return metadata
    }

    fun onFrameRead(response: RtspResponse?) {
    }

    override fun logEvent(params: Bundle, name: String?) {
        // logEvent does nothing until registerBreadcrumbHandler has set a handler.
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                val breadcrumb = "\$A\$:" + toEventJson(params, name)
                val core = handler.core
                // The breadcrumb time is relative to core.startTime, not wall-clock time.
                val timestamp = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val task = LogBreadcrumbTask(controller, timestamp, breadcrumb)
                // The write runs on the controller's background worker, not the calling thread.
                controller.backgroundWorker.submit(task)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        // Replaces whatever target held. A null handler turns logEvent back into a no-op.
        target = handler
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    fun getState(view: View?): JSONObject {
        // Kind 11 uses the ad-measurement classes; every other kind uses the measurement ones.
        // Both branches follow the same rules.
        when (kind) {
            11 -> {
                var noOutputDevice = false
                val state = AdViewStateFactory.createState(0, 0, 0, 0)
                val uiModeManager = AnalyticsLogger.uiModeManager
                val status: Int
                if (uiModeManager != null) {
                    val currentModeType = uiModeManager.currentModeType
                    // Only UI mode type 4 (television) takes the tv status. Every other mode, and
                    // a missing manager, gives 2.
                    status = if (currentModeType != 1 && currentModeType == 4) {
                        ComplicationRepository.tvStatus
                    } else {
                        2
                    }
                } else {
                    status = 2
                }
                when (AdOutputDeviceMapping.statusMapping[EnumOrdinals.ordinal(status)]) {
                    1 -> noOutputDevice = true
                    else -> {
                    }
                }
                // If the put fails, the error is logged and the state is returned without
                // noOutputDevice.
                try {
                    state.put("noOutputDevice", noOutputDevice)
                } catch (e: JSONException) {
                    DialogHolder.logError("Error with setting output device status", e)
                }
                return state
            }
            else -> {
                var noOutputDevice = false
                val state = ViewStateFactory.createState(0, 0, 0, 0)
                val uiModeManager = d_2.b
                val status: Int
                if (uiModeManager != null) {
                    val currentModeType = uiModeManager.currentModeType
                    status = if (currentModeType != 1 && currentModeType == 4) {
                        DisplayStatus.tvStatus
                    } else {
                        2
                    }
                } else {
                    status = 2
                }
                when (OutputDeviceMapping.statusMapping[EnumOrdinals.ordinal(status)]) {
                    1 -> noOutputDevice = true
                    else -> {
                    }
                }
                try {
                    state.put("noOutputDevice", noOutputDevice)
                } catch (e: JSONException) {
                    ImageLoader.logError("Error with setting output device status", e)
                }
                return state
            }
        }
    }

    fun onSessionReleased(response: RtspResponse?) {
    }

    fun add(element: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as ArrayList<Any?>).add(element)
    }

    /**
     * Null is ignored. Arrays, collections, iterables and iterators are appended in order; any
     * other type throws. Collection is tested before Iterable so addAll can be used. An iterator
     * is consumed.
     */
    fun addSpread(container: Any?) {
        if (container == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val list = target as ArrayList<Any?>
        if (container is Array<*>) {
            if (container.size > 0) {
                // Grows the list once instead of once per element.
                list.ensureCapacity(list.size + container.size)
                Collections.addAll(list, *container)
            }
        } else if (container is Collection<*>) {
            list.addAll(container)
        } else if (container is Iterable<*>) {
            for (item in container) {
                list.add(item)
            }
        } else {
            if (container !is Iterator<*>) {
                throw UnsupportedOperationException("Don't know how to spread " + container.javaClass.toString())
            }
            while (container.hasNext()) {
                list.add(container.next())
            }
        }
    }

    override fun getSource2(): Int {
        return (target as ContentInfo).source
    }

    override fun getAmount(): Int {
        var amount: Int
        try {
            // A missing or non-numeric amount is logged and reported as 0.
            amount = Integer.parseInt((target as RewardInfo).rewardAmount)
        } catch (e: Exception) {
            Log.w(MintegralMediationAdapter.TAG, "Failed to get reward amount.", e)
            amount = 0
        }
        return amount
    }

    override fun getRoot(): View {
        return target as ConstraintLayout
    }

    override fun getType(): String {
        return (target as RewardInfo).rewardName
    }

    override fun onSelected(color: Int) {
        // Kind 12 sets the drawing background, kind 14 the preview clock and model, and any other
        // kind the QR code.
        when (kind) {
            12 -> {
                ((target as DrawWallpaperActivity).getBinding() as DrawWallpaperBinding).drawView.setBackColor(color)
            }
            14 -> {
                val fragment = target as WatchPreviewFragment
                (fragment.getBinding() as ButtonBinding).layoutPreview.clockView.setColorTime(color)
                val previewModel = fragment.previewModel
                // A null previewModel leaves the view recolored but the model unchanged.
                previewModel?.setColorText(color)
            }
            else -> {
                val fragment = target as QrCodeEditFragment
                val binding = fragment.getBinding() as ImageEditBinding
                val qrCodeModel = fragment.qrCodeModel
                // bind still runs when qrCodeModel is null.
                qrCodeModel?.setQrCodeColor(color)
                binding.qrCodeView.bind(qrCodeModel)
            }
        }
    }

    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        // True for "1" or a case-insensitive "true". A missing key gives false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    override fun lock() {
        (target as Lock).lock()
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The collector is wrapped before being handed to the underlying flow.
        val mapped = ContinuationMapper(collector, 10)
        @Suppress("UNCHECKED_CAST")
        (target as LogUtil<Any?>).collect(mapped)
    }

    fun getError(): DrmSessionException {
        return target as DrmSessionException
    }

    override fun onClosed() {
        // Kind 12 does nothing on close.
        when (kind) {
            12 -> {
            }
            14 -> {
                val fragment = target as WatchPreviewFragment
                AppHelper.runWithAd(fragment.activity, null, PreviewSettingListener(fragment, 1), null, 6)
            }
            else -> {
                val fragment = target as QrCodeEditFragment
                AppHelper.runWithAd(fragment.activity, null, QrColorCallback(fragment, 3), null, 6)
            }
        }
    }

    override fun onAdClicked() {
        val callback = (target as PangleNativeAd).adCallback
        callback?.reportAdClicked()
    }

    override fun onAdDismissed() {
    }

    override fun onAdShowed() {
        val callback = (target as PangleNativeAd).adCallback
        callback?.reportAdImpression()
    }

    fun getInteger(key: String): Int? {
        val value = getString(key)
        // Missing or empty gives null. Unparsable input is logged and also gives null.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + userFriendlyKey(key) + "(" + value + ") into an int"
                )
                return null
            }
        }
        return null
    }

    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + userFriendlyKey(key) + ": " + value + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            // Exactly three entries are required: a color string, then two ints. optInt turns
            // non-numbers into 0.
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // An unrecognized color string throws IllegalArgumentException, which the second
            // handler below catches.
            val color = Color.parseColor(array.optString(0))
            if (color == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = color
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
        }
        return null
    }

    fun getLocalizationArgs(key: String): Array<out Any?>? {
        // Every argument is passed on as a string, whatever its JSON type.
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // The task's result is ignored. Only the stored Callable's return value is passed on.
        return (target as Callable<*>).call()
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 16 has a custom form.
            16 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    fun getLocalizationResourceKey(key: String): String? {
        return getString(key + "_loc_key")
    }

    override fun unlock() {
        (target as Lock).unlock()
    }

    override fun onClose() {
    }

    override fun createResponse(name: Name): BitmapLoadCoroutine? {
        // Only the name "b" gets a collector; every other name gets null.
        if ("b" == name.asString()) {
            return ArrayArgumentCollector(this, 2)
        }
        return null
    }

    override fun onValueLoaded(name: Name?, value: Any?) {
    }

    override fun onClassLiteral(name: Name?, value: ClassLiteralValue?) {
    }

    fun getEventTime(): Long? {
        val value = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(value)) {
            try {
                return java.lang.Long.parseLong(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + userFriendlyKey("gcm.n.event_time") + "(" + value + ") into a long"
                )
                return null
            }
        }
        return null
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to readers on others.
         */
        @Volatile
        @JvmField
        var instance: TaggedWrapper? = null

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TaggedWrapper {
            // Not attached to parent. A root that is not a ConstraintLayout throws
            // ClassCastException.
            val view: View? = inflater.inflate(2131624255, parent, false)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            return TaggedWrapper(view as ConstraintLayout, 6)
        }

        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            // Only the exact string "1", under either prefix, counts as a notification.
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): TaggedWrapper {
            // The CollectionInfo is obtained from the platform pool and wrapped with kind 17.
            return TaggedWrapper(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode),
                17
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(params: Bundle, name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in params.keySet()) {
                parameters.put(key, params.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }

        @JvmStatic
        fun userFriendlyKey(key: String): String {
            // Strips the 6-character "gcm.n." prefix, for example "gcm.n.title" becomes "title".
            // Keys with other prefixes are returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}
