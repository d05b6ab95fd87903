/*
 * Groups many small callback implementations in one class, using the int kind to choose between
 * variants where they differ. Most interface methods are fixed stubs. The real work is in a few
 * places: protocol-name encoding, mapping logging levels to Android log priorities, tab indicator
 * geometry, applying window insets as padding, and sticker zoom and rotate on touch. The companion
 * helpers feed the instance methods: setIndicatorBounds calls getTabIndicatorBounds for both tabs,
 * the two logging methods call toAndroidPriority, parseSettings calls buildCacheConfig, and
 * showImageDialog calls createUrlDialog.
 */
package app.wallpaper

import protocol.Protocol

import listener.ImageUrlListener

import dialog.ImageUrlDialog

import logging.LogStore

import insets.InsetsCompat

import viewutils.OnApplyInsetsListener
import viewutils.RelativePadding
import viewutils.ViewUtils

import bytes.Buffer
import bytes.ByteString
import bytes.Path

import paths.PathBytes

import analytics.AnalyticsLogger
import animation.AnimationMath
import callbacks.CompletionCallback
import clock.TimeSource
import codec.CodecListProvider
import events.ItemListener
import failure.FailureException
import failure.FailureHandler
import iterator.PositionIterator
import settings.FeatureFlags
import settings.Settings
import settings.SettingsParser
import sticker.StickerIconEvent
import tabs.TabView
import timing.TimeAdjuster

import android.content.Intent
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.work.n_2

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout

import java.util.NoSuchElementException
import java.util.logging.Level

import org.json.JSONObject

/** Shared implementation of several small callbacks; [kind] selects the variant where they differ. */
open class WallpaperStickerHandler(@JvmField val kind: Int) :
    CompletionCallback, CodecListProvider, PositionIterator, StickerIconEvent, Continuation<Any?, Any?>, TimeAdjuster,
    AnalyticsLogger, OnApplyInsetsListener, SettingsParser, LogStore, RewardItem,
    FailureHandler, ItemListener, Lifecycle {

    /**
     * Both spans are ignored and the factor is fixed at 1, so a caller that applies it never
     * changes size.
     */
    fun getScaleFactor(previousSpan: Float, currentSpan: Float): Float = 1f

    override fun onEvent(eventTimeMs: Long, loggedImpressionJson: String?) {}

    override fun getLogAsString(): String? = null

    override fun removeListener(listener: LifecycleListener) {}

    override fun onComplete() {}

    override fun onItemRemoved(item: Any?) {}

    /**
     * This iterator has no elements: next() reports the end at once, and the position and duration
     * getters below throw NoSuchElementException.
     */
    override fun next(): Boolean = false

    override fun getPosition(): Long = throw NoSuchElementException()

    override fun getDuration(): Long = throw NoSuchElementException()

    /**
     * Identity adjustment: the value comes back unchanged.
     */
    override fun adjust(value: Long): Long = value

    /**
     * The failure is not handled here; it is rethrown to whoever invoked the handler.
     */
    override fun handleFailure(error: FailureException): Any? = throw error

    /**
     * The JSON is ignored, so every parse yields the same fixed settings from buildCacheConfig.
     */
    override fun parseSettings(timeSource: TimeSource?, json: JSONObject?): Settings = buildCacheConfig(timeSource)

    companion object {

    @JvmStatic
    fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            // Builds a length-prefixed list, one byte of length before each name. For example,
            // "h2" becomes 0x02 followed by 'h','2'. The prefix is the char count, which equals
            // the UTF-8 byte count only for ASCII names.
            val buffer = Buffer()
            for (name in filterNonHttp10Protocols(protocols)) {
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            // Reads out exactly the buffer's size, so the whole encoded list is returned.
            return buffer.readByteArray(buffer.size)
        }

    // HTTP_1_0 is removed before encoding; the other protocols keep their order and are mapped to
    // their string values.
    @JvmStatic
    fun filterNonHttp10Protocols(protocols: List<Protocol>): ArrayList<String> =
            protocols.filter { it != Protocol.HTTP_1_0 }.mapTo(ArrayList()) { it.value }

    @JvmStatic
    fun toAndroidPriority(level: Level): Int {
            // Checks run upward from the lowest threshold, so the first match wins. For example,
            // CONFIG (700) is not below FINE (500) but is below INFO (800), so it maps to DEBUG.
            // FINER maps to VERBOSE, and SEVERE or higher maps to ERROR.
            return when {
                level.intValue() < Level.FINE.intValue() -> Log.VERBOSE
                level.intValue() < Level.INFO.intValue() -> Log.DEBUG
                level.intValue() < Level.WARNING.intValue() -> Log.INFO
                level.intValue() < Level.SEVERE.intValue() -> Log.WARN
                else -> Log.ERROR
            }
        }

@JvmStatic
fun openWallpaperEditor(activity: FragmentActivity?, entity: CustomWallpaperEntity?) {
            // With no activity, nothing is started and no error is raised.
            activity ?: return
            activity.startActivity(
                Intent(activity, DrawWallpaperActivity::class.java).apply {
                    // The entity travels in the intent extras and may be null.
                    putExtra("EXTRA_DEF_MODEL", entity)
                },
            )
        }

@JvmStatic
fun buildCacheConfig(timeSource: TimeSource?): Settings {
            val strategy = n_2(8)
            val config3 = FeatureFlags(true, false, false)
            // Settings expire 3,600,000 ms after now, which is one hour.
            val expiresAtMs = System.currentTimeMillis() + 3600000
            return Settings(expiresAtMs, strategy, config3, 10.0, 1.2, 60)
        }

@JvmStatic
fun isDalvikVm(): Boolean = "Dalvik" == System.getProperty("java.vm.name")
        @JvmStatic
        fun createUrlDialog(
            listener: WallpaperStickerHandler,
            urlDef: String,
            urlListener: ImageUrlListener?
        ): ImageUrlDialog {
            // The URL listener is assigned through the dialog class, not the new instance.
            // Creating another dialog therefore replaces the listener that earlier dialogs see.
            return ImageUrlDialog().apply {
                ImageUrlDialog.listener = urlListener
                arguments = Bundle().apply {
                    // The default path reaches the dialog only through its arguments bundle.
                    putString("EXTRA_PATH_DEFAULT", urlDef)
                }
            }
        }
        @JvmStatic
        fun isNotClassFile(path: Path): Boolean {
            // Take the file name after the last slash or backslash; a bare volume like "C:" has none.
            var fileName = path.bytes
            // A backslash is searched only when no slash exists. So "a/b\c.class" keeps
            // "b\c.class", which still ends in .class.
            var index = fileName.lastIndexOf(PathBytes.SLASH)
            if (index == -1) {
                index = fileName.lastIndexOf(PathBytes.BACKSLASH)
            }
            if (index != -1) {
                fileName = fileName.substring(index + 1)
            } else if (path.volumeLetter() != null && fileName.size() == 2) {
                fileName = ByteString.EMPTY
            }
            // The suffix test ignores case, so "Foo.CLASS" also counts as a class file and yields
            // false.
            return !fileName.utf8().endsWith(".class", ignoreCase = true)
        }

    /**
     * Bounds of the tab's content when the indicator is not full width, else of the whole tab view.
     */
    @JvmStatic
    fun getTabIndicatorBounds(
        tabLayout: TabLayout,
        tab: View?,
    ): RectF {
        // A missing tab yields an all-zero rectangle.
        if (tab == null) {
            return RectF()
        }
        // Content-sized bounds are used only when the indicator is not full width and the view is
        // a TabView; otherwise the tab's own edges are used.
        val isMaterialTab = !tabLayout.isTabIndicatorFullWidth && tab is TabView
        val width: Int
        val height: Int
        if (isMaterialTab) {
            val tab = tab as TabView
            val contentWidth = tab.getContentWidth()
            val contentHeight = tab.getContentHeight()
            val minIndicatorWidth =
                ViewUtils.dpToPx(tab.getContext(), 24).toInt()
            // The width never drops below 24dp. At density 2, 40px of content is widened to 48px.
            width = if (contentWidth < minIndicatorWidth) minIndicatorWidth else contentWidth
            height = contentHeight
            // Centres use integer division. With left 100, right 300 and width 48, the bounds run
            // from 176 to 224. An odd width such as 49 loses a pixel because 49/2 is 24.
            val centerX = (tab.getLeft() + tab.getRight()) / 2
            val centerY = (tab.getTop() + tab.getBottom()) / 2
            return RectF(
                (centerX - width / 2).toFloat(),
                (centerY - height / 2).toFloat(),
                (centerX + width / 2).toFloat(),
                (centerY + height / 2).toFloat(),
            )
        }
        return RectF(tab.left.toFloat(), tab.top.toFloat(), tab.right.toFloat(), tab.bottom.toFloat())
    }

    }

    override fun applyInsetsPadding(
        view: View,
        insets: InsetsCompat,
        initialState: RelativePadding
    ): InsetsCompat {
        // initialState is changed in place, so applying the same state twice adds the insets
        // twice. Top padding is left as it was.
        initialState.bottom += insets.bottomInset()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In RTL layouts the start side is the right edge, so the left and right insets swap
        // roles.
        val startInset = if (isRtl) insets.rightInset() else insets.leftInset()
        val endInset = if (isRtl) insets.leftInset() else insets.rightInset()
        initialState.start += startInset
        initialState.end += endInset

    view.setPaddingRelative(
            initialState.start,
            initialState.top,
            initialState.end,
            initialState.bottom,
        )
        // The insets are returned exactly as received.
        return insets
    }

    override fun then(task: Task<Any?>): Any? {
        return null
    }

    override fun onAnalyticsUnavailable(customEvent: Bundle?) {
        // Logs only when DEBUG is enabled for that tag; otherwise the missing analytics goes
        // unreported.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null,
            )
        }
    }

    fun logWithThrowable(level: Level, msg: String?, throwable: Throwable) {
        // Kind 22 prints to standard output, and it prints even at Level.OFF. Every other kind
        // writes to the Android log under "EventBus" and skips OFF.
        when (kind) {
            22 -> {
                val out = System.out
                out.println("[$level] $msg")
                throwable.printStackTrace(out)
            }
            else -> if (level != Level.OFF) {
                // Message and stack trace go out as one log entry joined by a newline; a null
                // message appears as the text "null".
                Log.println(toAndroidPriority(level), "EventBus", msg + "\n" + Log.getStackTraceString(throwable))
            }
        }
    }

    fun logMessage(level: Level, msg: String?) {
        when (kind) {
            // Same split as logWithThrowable, but without a stack trace.
            22 -> println("[$level] $msg")
            else -> if (level != Level.OFF) {
                Log.println(toAndroidPriority(level), "EventBus", msg)
            }
        }
    }

    /**
     * A listener counts as started as soon as it is added; removeListener does nothing, so no stop
     * is ever delivered.
     */
    override fun addListener(listener: LifecycleListener) = listener.onStart()

    override fun onActionDown(view: StickerView, event: MotionEvent) {}

    /**
     * Scales and rotates the handled sticker around the mid point, following the touch.
     */
    override fun onActionMove(view: StickerView, event: MotionEvent) {
        // Kind 1 ignores moves entirely.
        when (kind) {
            1 -> {}
            else -> if (view.handlingSticker != null) {
                // Distance and angle are measured from the sticker's mid point to the current
                // touch.
                val distance = StickerView.calculateDistance(view.midPoint.x, view.midPoint.y, event.x, event.y)
                val rotation = StickerView.calculateRotation(view.midPoint.x, view.midPoint.y, event.x, event.y)
                val moveMatrix = view.moveMatrix
                // The matrix restarts from downMatrix on each move, so transforms stay relative to
                // the gesture start and do not compound.
                moveMatrix.set(view.downMatrix)
                // For example, if oldDistance is 100 and the touch is now 150 away, the sticker
                // scales by 1.5.
                val scale = distance / view.oldDistance
                moveMatrix.postScale(scale, scale, view.midPoint.x, view.midPoint.y)
                // Only the change in angle since the gesture began is applied.
                moveMatrix.postRotate(rotation - view.oldRotation, view.midPoint.x, view.midPoint.y)
                Log.d("TAG666", "zoomAndRotateSticker: ")
                // A safe call re-reads handlingSticker before applying the matrix.
                view.handlingSticker?.setMatrix(moveMatrix)
            }
        }
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        // On release, kind 1 reports an icon tap and the other kinds report a finished zoom, each
        // with the current sticker.
        when (kind) {
            1 -> if (view.onStickerOperationListener != null) {
                view.onStickerOperationListener?.onStickerIconTapped(view.currentSticker)
            }
            else -> if (view.onStickerOperationListener != null) {
                view.onStickerOperationListener?.onStickerZoomFinished(view.currentSticker)
            }
        }
    }

    private fun onStickerDown(view: StickerView, event: MotionEvent) {}

    private fun onStickerMove(view: StickerView, event: MotionEvent) {}

    private fun onStickerUp(view: StickerView, event: MotionEvent) {}

    /**
     * Shows the image URL dialog.
     *
     * @param urlImageDef default image path
     * @param urlListener receives the chosen image URL
     * @param hasPermission
     */
    fun showImageDialog(
        activity: FragmentActivity?,
        urlImageDef: String,
        urlListener: ImageUrlListener?,
        hasPermission: Boolean,
    ) {
        // Without an activity no dialog is shown.
        if (activity == null) return
        // Either way the dialog is shown through the activity's fragment manager with no tag.
        if (hasPermission) {
            createUrlDialog(this, urlImageDef, urlListener).show(activity.supportFragmentManager, null)
            return
        }
        createUrlDialog(this, urlImageDef, urlListener).show(activity.supportFragmentManager, null)
    }

    /**
     * No decoder is marked as secure-only, and no format is accepted by isFormatSupported.
     */
    override fun secureDecodersExplicit(): Boolean = false

    override fun isFormatSupported(mime: String?, codecCapabilities: MediaCodecInfo.CodecCapabilities?): Boolean = false

    /**
     * True only for the pair "secure-playback" and "video/avc"; the capabilities are not
     * consulted.
     */
    override fun supportsSecureAvc(feature: String?, mime: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean = "secure-playback" == feature && "video/avc" == mime
    /**
     * Codec enumeration is delegated to the platform MediaCodecList.
     */
    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()
    override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)
/**
 * Fixed reward: an amount of 1 with an empty type.
 */
override fun getAmount(): Int = 1
    override fun getType(): String = ""

    /**
     * Moves the indicator's left and right edges between the bounds of two tabs by [ratio].
     */
    fun setIndicatorBounds(
        tabLayout: TabLayout,
        currentTab: View?,
        nextTab: View?,
        ratio: Float,
        tabIndicator: Drawable,
    ) {
        // Both tabs' bounds are computed the same way, then each horizontal edge is interpolated
        // by AnimationMath.lerp using ratio. Float edges are truncated to int first, and top and
        // bottom keep the drawable's current values.
        val bounds: RectF = getTabIndicatorBounds(tabLayout, currentTab)
        val nextBounds: RectF = getTabIndicatorBounds(tabLayout, nextTab)
        tabIndicator.setBounds(
            AnimationMath.lerp(ratio, bounds.left.toInt(), nextBounds.left.toInt()),
            tabIndicator.bounds.top,
            AnimationMath.lerp(ratio, bounds.right.toInt(), nextBounds.right.toInt()),
            tabIndicator.bounds.bottom,
        )
    }

}
