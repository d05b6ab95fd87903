package com.calteren.watchface.activities

import android.content.Intent
import app.home.HomePreviewFragment
import com.calteren.watchface.MyApplication
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The rectangle preview shows the face passed to it; the setting button opens the edit sheet of a live face's clock
 * (a still face gets none: the sheet's apply sends live faces only) and the close button leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RectanglePreviewTest {
    @Test
    fun settingEditsTheFaceShownAndCloseLeaves() {
        val still = HomePreviewModel(_id = "h01", type = 1, style = 1, url = "http://127.0.0.1/Watch/", folder = "Haloween", image = "01")
        val open = { face: HomePreviewModel -> Robolectric.buildActivity(ItemWatchRectanglePreviewActivity::class.java, Intent().putExtra("EXTRA_ITEM_TODO", face)).setup().get() }
        open(still).apply {
            binding.settingBtn.performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(supportFragmentManager.fragments.none { it is HomePreviewFragment })
        }
        val activity = open(still.copy(_id = "h04", type = 0, image = "04", isLive = true))
        assertEquals(1, activity.previewAdapter().itemCount)

        activity.binding.settingBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is HomePreviewFragment })
        assertTrue(!activity.isFinishing)

        activity.binding.closeBtn.performClick()
        assertTrue(activity.isFinishing)
    }
}
