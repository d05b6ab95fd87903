// Stand-in for the Wear watch-face engine (androidx.wear.watchface, not served): the service base, the watch
// face, its renderer and the watch state. The host (a test, here) asks the service for an engine of a surface's
// size; the engine creates the user style schema and its repository, the watch face through the service's
// createWatchFace, and draws each frame by calling the renderer's render on a real Canvas of that size.
package androidx.wear.watchface

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.IBinder
import android.view.Surface
import android.view.SurfaceHolder
import androidx.wear.watchface.style.CurrentUserStyleRepository
import androidx.wear.watchface.style.UserStyleSchema
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking

abstract class WatchFaceService : Service() {
    /**
     * In this stub the service binds to nothing and answers null, while the library's
     * WatchFaceService extends WallpaperService, whose onBind returns the binder through which the
     * system reaches the engine.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    open fun createUserStyleSchema(): UserStyleSchema = UserStyleSchema(emptyList())

    abstract suspend fun createWatchFace(
        surfaceHolder: SurfaceHolder,
        watchState: WatchState,
        complicationSlotsManager: ComplicationSlotsManager,
        currentUserStyleRepository: CurrentUserStyleRepository
    ): WatchFace

    fun onCreateEngine(width: Int, height: Int): Engine = Engine(width, height)

    inner class Engine internal constructor(width: Int, height: Int) {
        val surfaceHolder = BitmapSurfaceHolder(width, height)
        val watchState = WatchState()
        val currentUserStyleRepository = CurrentUserStyleRepository(createUserStyleSchema())
        val watchFace: WatchFace = runBlocking {
            createWatchFace(surfaceHolder, watchState, ComplicationSlotsManager(), currentUserStyleRepository)
        }

        fun setAmbient(ambient: Boolean) {
            watchState.ambient.value = ambient
        }

        /** Draws one frame at the given time and answers the surface's bitmap. */
        fun draw(zonedDateTime: ZonedDateTime = ZonedDateTime.now()): Bitmap {
            val canvas = surfaceHolder.lockCanvas()
            watchFace.renderer.drawFrame(canvas, surfaceHolder.surfaceFrame, zonedDateTime)
            surfaceHolder.unlockCanvasAndPost(canvas)
            return surfaceHolder.bitmap
        }

        fun onDestroy() {
            watchFace.renderer.onDestroy()
        }
    }
}

object WatchFaceType {
    const val DIGITAL = 0
    const val ANALOG = 1
}

class WatchFace(val watchFaceType: Int, val renderer: Renderer)

class WatchState internal constructor() {
    internal val ambient = MutableStateFlow<Boolean?>(false)
    val isAmbient: StateFlow<Boolean?> get() = ambient
}

/** The watch face has no complication slots (CustomWatchFace creates none). */
class ComplicationSlotsManager internal constructor()

enum class DrawMode { INTERACTIVE, LOW_BATTERY_INTERACTIVE, MUTE, AMBIENT }

class RenderParameters(val drawMode: DrawMode, val highlightLayer: HighlightLayer?) {
    class HighlightLayer(val backgroundTint: Int)
}

abstract class Renderer internal constructor(
    val surfaceHolder: SurfaceHolder,
    val watchState: WatchState,
    val interactiveDrawModeUpdateDelayMillis: Long
) {
    var renderParameters = RenderParameters(DrawMode.INTERACTIVE, null)
        private set

    interface SharedAssets {
        fun onDestroy()
    }

    open fun onDestroy() {}

    internal abstract fun render(canvas: Canvas, bounds: Rect, zonedDateTime: ZonedDateTime)

    internal fun drawFrame(canvas: Canvas, bounds: Rect, zonedDateTime: ZonedDateTime) {
        // The draw mode follows only the ambient flag, and the highlight layer is always null, so
        // renderHighlightLayer never runs here; the library also picks other draw modes and sets a
        // highlight layer when an editor asks for one.
        renderParameters = RenderParameters(
            if (watchState.isAmbient.value == true) DrawMode.AMBIENT else DrawMode.INTERACTIVE, null
        )
        render(canvas, bounds, zonedDateTime)
    }

    abstract class CanvasRenderer2<SharedAssetsT : SharedAssets>(
        surfaceHolder: SurfaceHolder,
        currentUserStyleRepository: CurrentUserStyleRepository,
        watchState: WatchState,
        val canvasType: Int,
        interactiveDrawModeUpdateDelayMillis: Long,
        val clearWithBackgroundTintBeforeRenderingHighlightLayer: Boolean
    ) : Renderer(surfaceHolder, watchState, interactiveDrawModeUpdateDelayMillis) {
        private var sharedAssets: SharedAssetsT? = null

        abstract suspend fun createSharedAssets(): SharedAssetsT

        abstract fun render(canvas: Canvas, bounds: Rect, zonedDateTime: ZonedDateTime, sharedAssets: SharedAssetsT)

        abstract fun renderHighlightLayer(canvas: Canvas, bounds: Rect, zonedDateTime: ZonedDateTime, sharedAssets: SharedAssetsT)

        override fun render(canvas: Canvas, bounds: Rect, zonedDateTime: ZonedDateTime) {
            val assets = sharedAssets ?: runBlocking { createSharedAssets() }.also { sharedAssets = it }
            render(canvas, bounds, zonedDateTime, assets)
            if (renderParameters.highlightLayer != null) renderHighlightLayer(canvas, bounds, zonedDateTime, assets)
        }

        override fun onDestroy() {
            sharedAssets?.onDestroy()
        }
    }
}

/** The engine's surface: a bitmap of the watch's screen size. */
class BitmapSurfaceHolder internal constructor(width: Int, height: Int) : SurfaceHolder {
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    private val frame = Rect(0, 0, width, height)

    override fun getSurfaceFrame(): Rect = Rect(frame)
    override fun lockCanvas(): Canvas = Canvas(bitmap)
    override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
    /**
     * Posting does nothing here, so each frame stays only in the bitmap and never reaches a screen
     * surface.
     */
    override fun unlockCanvasAndPost(canvas: Canvas) {}
    override fun addCallback(callback: SurfaceHolder.Callback?) {}
    override fun removeCallback(callback: SurfaceHolder.Callback?) {}
    override fun isCreating(): Boolean = false
    @Deprecated("ignored") override fun setType(type: Int) {}
    override fun setFixedSize(width: Int, height: Int) {}
    override fun setSizeFromLayout() {}
    override fun setFormat(format: Int) {}
    override fun setKeepScreenOn(screenOn: Boolean) {}
    override fun getSurface(): Surface? = null
}
