package com.calteren.watchface

import android.graphics.BitmapFactory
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

/** W1: the wear app's launcher hands over to ContaintActivity, which shows its layout; FaceActivity closes at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WearAppStartTest {
    @Test
    fun launcherOpensContaintActivity() {
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(launcher.isFinishing)
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(ContaintActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(ContaintActivity::class.java, next).setup().get()
        assertTrue(screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) is BoxInsetLayout)
        val png = Screens.save(screen, "wear-start")
        assertEquals(454, BitmapFactory.decodeFile(png.path).width)

        assertTrue(Robolectric.buildActivity(FaceActivity::class.java).setup().get().isFinishing)
    }
}
