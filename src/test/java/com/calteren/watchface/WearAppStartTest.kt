/*
 * Follows the wear app from its launcher to a drawn face. The first test checks that MainActivity
 * finishes and starts ContaintActivity. It then builds ContaintActivity from the recorded intent
 * and checks its root layout and screenshot width; FaceActivity must finish at once. The second
 * test sends a face over the data layer in the phone's format and checks the stored model, the
 * change flag and the photo file. It then creates the watch face engine and waits until a frame
 * shows the photo, after which the change flag must be cleared.
 */
package com.calteren.watchface

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.calteren.watchface.utils.PreferenceHelper
import com.dalnerel.shareddata.model.SizeMode
import com.dalnerel.shareddata.model.WatchFaceModel
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File
import androidx.wear.widget.BoxInsetLayout
import com.calteren.watchface.ui.ContaintActivity
import com.calteren.watchface.ui.FaceActivity
import com.calteren.watchface.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * W1: the wear app's launcher hands over to ContaintActivity, which shows its layout; FaceActivity closes at once.
 * W3 then W2: a face the phone sends over the data layer is stored by DataLayerListenerService, and the watch
 * face, created through the engine, draws it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WearAppStartTest {
    @Test
    fun launcherOpensContaintActivity() {
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(launcher.isFinishing)
        // nextStartedActivity gives back the intent that the launcher passed to startActivity.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(ContaintActivity::class.java.name, next.component!!.className)

        // Building from that intent starts ContaintActivity exactly as the launcher asked.
        val screen = Robolectric.buildActivity(ContaintActivity::class.java, next).setup().get()
        assertTrue(screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) is BoxInsetLayout)
        val png = Screens.save(screen, "wear-start")
        // Screens.save uses a width of 454 by default, so the decoded PNG must be 454 wide.
        assertEquals(454, BitmapFactory.decodeFile(png.path).width)

        assertTrue(Robolectric.buildActivity(FaceActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun watchFaceDrawsTheFaceThePhoneSent() {
        val context = RuntimeEnvironment.getApplication()
        val photoPath = File(context.filesDir, "watch/photo.png").path
        // Uses a solid 100 × 100 bitmap, so any pixel of the stored photo can be checked against
        // one colour.
        val model = WatchFaceModel(bitmapPath = photoPath, bitmap = solidBitmap(Color.rgb(255, 128, 0)), type = 0, sizeMode = SizeMode.CIRCLE)
        // What SendWatchFaceSuspend puts: the model without its bitmap, the bitmap as the "photo" asset.
        val png = ByteArrayOutputStream().also { model.bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The bitmap is cleared after encoding, so the JSON carries only the path.
        model.bitmap = null
        val request = PutDataMapRequest.create("/change").apply {
            dataMap.putString("WATCH_FACE_MODEL_KEY", Gson().toJson(model))
            dataMap.putAsset("photo", Asset.createFromBytes(png.toByteArray()))
        }.asPutDataRequest()
        Wearable.getDataClient(context).putDataItem(request).waitForResult()

        val preferenceHelper = PreferenceHelper.getInstance(context)
        assertEquals(photoPath, preferenceHelper.watchFaceModel!!.bitmapPath)
        assertTrue(preferenceHelper.isChangeWatchFace)
        // Pixel (50, 50) is inside the 100 × 100 photo. PNG is lossless, so the exact sent colour
        // must come back.
        assertEquals(Color.rgb(255, 128, 0), BitmapFactory.decodeFile(photoPath).getPixel(50, 50))

        setBatteryLevel(context, 80)
        // The engine is created for a 454 × 454 screen. The pixel checked below, (227, 20), lies
        // on its vertical centre line near the top.
        val engine = Robolectric.buildService(CustomWatchFace::class.java).create().get().onCreateEngine(454, 454)
        // The first frame starts loading the stored photo; a later one shows it.
        waitUntil { engine.draw().getPixel(227, 20) == Color.rgb(255, 128, 0) }
        Screens.save(engine.draw(), "wear-face")
        // Drawing the stored face clears the change flag.
        assertTrue(!preferenceHelper.isChangeWatchFace)
    }
}
