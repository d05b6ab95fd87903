package com.calteren.watchface.create

import android.view.View
import com.calteren.watchface.MyApplication
import com.calteren.watchface.R
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.MainActivity
import com.github.clans.fab.FloatingActionMenu
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** P16: on the Featured tab the floating menu's first button opens the create screen and closes the menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeaturedMenuTest {
    @Test
    fun featuredMenuOpensCreateScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomTabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        val menu = main.findViewById<FloatingActionMenu>(R.id.floatingMenu)
        menu.open(false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the menu opens and closes item by item
        main.findViewById<View>(R.id.btnFirst).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val next = shadowOf(main).nextStartedActivity
        assertEquals(CreateNewWallpaperActivity::class.java.name, next.component!!.className)
        assertFalse(menu.isOpened)
        Robolectric.buildActivity(CreateNewWallpaperActivity::class.java, next).setup()
    }
}
