package com.calteren.watchface.qrtodo

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import app.preview.ColorPickerCallback
import com.calteren.watchface.R
import com.calteren.watchface.Screens
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import com.calteren.watchface.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Two strokes in two colours, the second undone, saved and applied, from the main screen's menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawFaceTest {
    private fun stroke(view: View, y: Float) {
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 4f, MotionEvent.ACTION_MOVE to view.width / 2f,
            MotionEvent.ACTION_UP to view.width - 4f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    @Test
    fun twoStrokesOneUndoneAreSavedAndApplied() {
        val activity = openFromMenu<DrawWallpaperActivity>(R.id.btnThird)
        val binding = activity.binding
        val canvas = binding.drawView
        // The colour picker hands its colour to the stroke callback.
        ColorPickerCallback(1, binding, activity).invoke(Color.RED)
        stroke(canvas, canvas.height * 0.3f)
        ColorPickerCallback(1, binding, activity).invoke(Color.BLUE)
        stroke(canvas, canvas.height * 0.6f)
        binding.imgUndo.performClick()
        assertEquals(1 to 1, canvas.undoStack.size to canvas.redoStack.size)

        binding.ivSet.performClick()
        // The face is kept in Room while it is sent.
        waitUntil { appliedFace() != null && savedFaces() == 1 }
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "Custom").listFiles()!!.single { it.name.startsWith("draw_") }
        // The file may still be being written when its row lands.
        waitUntil { BitmapFactory.decodeFile(saved.path) != null }
        val face = BitmapFactory.decodeFile(saved.path)
        val red = face.getPixel(face.width / 2, (face.height * 0.3f).toInt())
        val undone = face.getPixel(face.width / 2, (face.height * 0.6f).toInt())
        assertTrue(Color.red(red) > 200 && Color.blue(red) < 60)
        assertTrue(Color.blue(undone) < 60)
        // Last: the screenshot lays the window out again at its own size.
        Screens.save(activity, "draw-face")
    }
}
