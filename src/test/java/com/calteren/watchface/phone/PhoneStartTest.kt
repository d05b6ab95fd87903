package com.calteren.watchface.phone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import app.home.PurchaseFragment
import app.home.WatchShapeDialog
import com.calteren.watchface.StandInServer
import com.calteren.watchface.MyApplication
import com.calteren.watchface.R
import com.calteren.watchface.Screens
import com.calteren.watchface.ui.activity.MainActivity
import com.calteren.watchface.ui.activity.StartViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The launcher shows the purchase sheet to an unpaid user; closing it leads (through the first-run shape
 * picker) to MainActivity, whose four tabs each select their page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStartTest {
    // The Home tab loads the catalogue from the stand-in server.
    @get:Rule
    val server = StandInServer()

    @Test
    fun unpaidUserSeesPurchaseSheetThenTabs() {
        val splash = Robolectric.buildActivity(StartViewActivity::class.java).setup().get()
        // The purchase check queries billing on the IO dispatcher, then shows the sheet on the main thread.
        var sheet: PurchaseFragment? = null
        for (attempt in 1..200) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
            sheet = splash.supportFragmentManager.fragments.filterIsInstance<PurchaseFragment>().firstOrNull() ?: continue
            break
        }
        assertTrue(sheet!!.dialog!!.isShowing)
        // The sheet is a dialog window of its own: draw it over the splash.
        val screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        for (view in listOf(splash.window.decorView, sheet.dialog!!.window!!.decorView)) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
            view.draw(Canvas(screen))
        }
        Screens.save(screen, "phone-start")

        sheet.dialog!!.findViewById<View>(R.id.btnClose)!!.performClick()
        ShadowLooper.idleMainLooper()
        val shapeDialog = splash.supportFragmentManager.fragments.filterIsInstance<WatchShapeDialog>().single()
        shapeDialog.dialog!!.findViewById<View>(R.id.radRound)!!.performClick()
        shapeDialog.dialog!!.findViewById<View>(R.id.btnDone)!!.performClick()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.binding.bottomTabLayout
        assertEquals(4, tabs.tabCount)
        for (position in 3 downTo 0) {
            tabs.getTabAt(position)!!.select()
            ShadowLooper.idleMainLooper()
            assertEquals(position, main.binding.viewPager.currentItem)
            val page: Fragment? = main.supportFragmentManager.findFragmentByTag("f$position")
            assertNotNull(page)
        }
        Screens.save(main, "phone-tabs", 1080, 1920)
    }
}
