/*
 * Calls the sticker view's icon handlers directly with synthetic MotionEvents on one 200x100
 * sticker: a flip through WallpaperHelper, a zoom move and release through handler kind 2, and a
 * move and release through kind 1. Listeners append event names, so the final list checks both
 * which callbacks fired and their order. The matrix values check the geometry after each step.
 */
package com.calteren.watchface.wallpaper

import android.graphics.Matrix
import android.graphics.drawable.ShapeDrawable
import android.view.MotionEvent
import app.wallpaper.WallpaperStickerHandler
import app.wallpaper3.WallpaperHelper
import com.calteren.watchface.customview.sticker.Sticker
import com.calteren.watchface.customview.sticker.StickerItem
import com.calteren.watchface.customview.sticker.StickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StickerIconEventsTest {
    /**
     * Copies the matrix's nine values in row-major order, so that single entries such as MSCALE_X
     * can be read.
     */
    private fun values(matrix: Matrix) = FloatArray(9).also { matrix.getValues(it) }

    @Test
    fun iconEventsFlipZoomAndReportTheSelectedSticker() {
        val view = StickerView(RuntimeEnvironment.getApplication())
        // A ShapeDrawable has no intrinsic size by default, so both sides are set to give the
        // sticker its 200x100 bounds.
        val sticker = StickerItem(ShapeDrawable().apply { intrinsicWidth = 200; intrinsicHeight = 100 })
        view.addSticker(sticker)
        val events = mutableListOf<String>()
        view.stickerListener = object : StickerView.StickerListener {
            override fun onStickerFlipped(sticker: Sticker) { events += "flipped" }
        }
        view.onStickerOperationListener = object : StickerView.OnStickerOperationListener {
            override fun onStickerIconTapped(sticker: Sticker?) { events += "tapped" }
            override fun onStickerZoomFinished(sticker: Sticker?) { events += "zoomed" }
        }

        // The flip icon mirrors the 200x100 sticker about its centre.
        WallpaperHelper().onActionUp(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(true, sticker.flipped)
        assertEquals(-1f, values(sticker.matrix)[Matrix.MSCALE_X])
        // Mirroring about the centre x = 100 maps x to 200 - x, which is scale -1 and a
        // translation of 200.
        assertEquals(200f, values(sticker.matrix)[Matrix.MTRANS_X])

        // The zoom icon (kind 2) scales by the touch's distance from the mid point: 50 px to 100 px gives 2.
        view.midPoint.set(100f, 50f)
        // From midPoint (100, 50) to the move at (200, 50) is 100 px, against an oldDistance of
        // 50.
        view.oldDistance = 50f
        val zoom = WallpaperStickerHandler(2)
        zoom.onActionMove(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200f, 50f, 0))
        assertEquals(2f, values(sticker.matrix)[Matrix.MSCALE_X], 0.001f)
        // Releasing the zoom handler fires onStickerZoomFinished, the second recorded event.
        zoom.onActionUp(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200f, 50f, 0))
        // Kind 1 ignores moves and reports a tap.
        WallpaperStickerHandler(1).onActionMove(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300f, 50f, 0))
        // The scale is still 2 after kind 1's move to x = 300.
        assertEquals(2f, values(sticker.matrix)[Matrix.MSCALE_X], 0.001f)
        WallpaperStickerHandler(1).onActionUp(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // Each handler fired its callback once, in the order of the calls above.
        assertEquals(listOf("flipped", "zoomed", "tapped"), events)
    }
}
