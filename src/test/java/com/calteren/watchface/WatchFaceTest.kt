/*
 * Renders one frame of the watch face engine for each stored model and checks that no frame is
 * blank. The battery level is set first because the faces show it. Each model is stored through
 * PreferenceHelper before engine.draw, so the one engine picks up the new face on its next frame.
 * Every frame is also saved as a PNG for inspection.
 */
package com.calteren.watchface

import android.graphics.Bitmap
import android.graphics.Color
import com.calteren.watchface.utils.PreferenceHelper
import com.dalnerel.shareddata.model.SizeMode
import com.dalnerel.shareddata.model.TimePosition
import com.dalnerel.shareddata.model.WatchFaceModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** W2: the watch face draws each face type the phone can send, and its default face when none is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFaceTest {
    @Test
    fun eachFaceTypeDraws() {
        setBatteryLevel(RuntimeEnvironment.getApplication(), 80)
        val preferenceHelper = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
        val engine = Robolectric.buildService(CustomWatchFace::class.java).create().get().onCreateEngine(454, 454)
        // A null model means no face is stored, so the default face is drawn. The other entries
        // vary type, style, size mode and time position.
        val faces = mapOf(
            "default" to null,
            "halloween" to WatchFaceModel(type = 1, style = 2),
            "neon" to WatchFaceModel(type = 2, style = 3, image = "02"),
            "pixel" to WatchFaceModel(type = 3, style = 1, sizeMode = SizeMode.RECTANGLE),
            "emotion" to WatchFaceModel(type = 12, style = 12),
            "live" to WatchFaceModel(type = 0, timePosition = TimePosition.BOTTOM, sizeMode = SizeMode.RECTANGLE),
            "time" to WatchFaceModel(timePosition = TimePosition.TOP_LEFT),
        )
        for ((name, model) in faces) {
            preferenceHelper.watchFaceModel = model
            val frame = engine.draw()
            Screens.save(frame, "wear-face-$name")
            // The frame has 454 × 454 = 206116 pixels, and more than 2000 of them must be
            // non-black. The face name labels a failure.
            assertTrue(name, drawnPixels(frame) > 2000)
        }
    }

    private fun drawnPixels(frame: Bitmap): Int {
        // getPixels copies the whole frame into one array, row after row, with a stride equal to
        // the width.
        val pixels = IntArray(frame.width * frame.height).also { frame.getPixels(it, 0, frame.width, 0, 0, frame.width, frame.height) }
        return pixels.count { it != Color.BLACK }
    }
}
