/*
 * Checks that the second bottom tab shows its pages inside its own pager, and that the floating
 * menu's first button launches the create screen and closes the menu. A Home preview row is first
 * written to the Room database. MainActivity is then built and the tab selected, and the test
 * polls until the nested HomeFragment has loaded that row. Only then does it check the view tree
 * and that no dialog fragment is showing. After that the menu is opened and its first button
 * clicked. The started intent is checked and built into its own activity.
 */
package com.calteren.watchface.create

import android.view.View
import androidx.fragment.app.DialogFragment
import app.home.HomeFragment
import app.home.HomeFragment2
import app.home.TabsFragment
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import com.calteren.watchface.MyApplication
import com.calteren.watchface.R
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.MainActivity
import com.github.clans.fab.FloatingActionMenu
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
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

/**
 * The Featured tab shows its pages inside it (Home: the faces applied from the catalogue), and its floating menu's
 * first button opens the create screen and closes the menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeaturedMenuTest {
    @Test
    fun featuredMenuOpensCreateScreen() {
        // The insert runs on its own thread and is joined, so the row is in the database before
        // MainActivity is built and begins loading.
        thread { AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getHomePreviewDao().insertAdapter
            .insert(HomePreviewModel(_id = "featured-home")) }.join() // a face applied from the catalogue
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomTabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        // FragmentStateAdapter tags each page fragment "f" plus its item id, so "f1" is the bottom
        // pager's second page and "f0" its first.
        val featured = main.supportFragmentManager.findFragmentByTag("f1") as TabsFragment
        assertTrue(main.supportFragmentManager.findFragmentByTag("f0") is HomeFragment2)
        // This tag is looked up in the Featured fragment's child manager because its inner pager
        // owns its pages, separately from the activity's "f0".
        val home = featured.childFragmentManager.findFragmentByTag("f0") as HomeFragment
        waitUntil { ShadowLooper.idleMainLooper(); home.items.any { it._id == "featured-home" } }
        // Walks up the parents of the Home page's view. Reaching the Featured pager proves the
        // page is drawn inside that tab, not on a screen of its own.
        assertTrue(generateSequence(home.requireView().parent) { it.parent }.any { it === featured.binding.viewPager })
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment && it.showsDialog })
        val menu = main.findViewById<FloatingActionMenu>(R.id.floatingMenu)
        menu.open(false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the menu opens and closes item by item
        main.findViewById<View>(R.id.btnFirst).performClick()
        // A second second of looper time lets the close animation run out, so isOpened is false by
        // the time it is asserted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val next = shadowOf(main).nextStartedActivity
        assertEquals(CreateNewWallpaperActivity::class.java.name, next.component!!.className)
        assertFalse(menu.isOpened)
        // Building the captured intent proves CreateNewWallpaperActivity sets up with exactly what
        // the menu sent.
        Robolectric.buildActivity(CreateNewWallpaperActivity::class.java, next).setup()
    }
}
