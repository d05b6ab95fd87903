/*
 * Opens ItemWatchRectanglePreviewActivity on one face served by a local WatchFaceServer from files
 * under stubs/server/data, then clicks the position button. With KEY_IS_VIP set in MMKV, the
 * button turns disabled at once and enabled again once the save ends. The face is then written
 * under filesDir as folder/type/style/id. Without that flag a PurchaseFragment is added instead.
 * After each test the server is stopped and VipStore's MMKV cleared, so the paid flag does not
 * carry over.
 */
package com.calteren.watchface.dispatch

import android.content.Intent
import app.ads.VipStore
import app.home.PurchaseFragment
import com.calteren.watchface.MyApplication
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.WatchFaceServer

/** The rectangle preview's save (SwitchClickListener 4): paid users store the face shown, others get the purchase sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RectangleSaveTest {
    /**
     * Port 0 lets the system pick a free port; server.url() then gives the address used as the
     * face's url.
     */
    private val server = WatchFaceServer.start(0, File("stubs/server/data"))

    @After
    fun stop() {
        server.stop()
        VipStore.mmkv = null
    }

    private fun open(): ItemWatchRectanglePreviewActivity {
        // With folder Haloween, type 1, style 1 and id h01, the paid test expects the file at
        // Haloween/1/1/h01.png.
        val face = HomePreviewModel(_id = "h01", type = 1, style = 1, url = server.url() + "Watch/", folder = "Haloween", image = "01")
        return Robolectric.buildActivity(ItemWatchRectanglePreviewActivity::class.java, Intent().putExtra("EXTRA_ITEM_TODO", face)).setup().get()
    }

    @Test
    fun paidSaveStoresTheFaceShownAndGivesTheButtonBack() {
        val context = RuntimeEnvironment.getApplication()
        MMKV.initialize(context, context.filesDir.absolutePath + "/mmkv", null)
        VipStore.mmkv = MMKV.defaultMMKV()!!.putBoolean("KEY_IS_VIP", true)
        val activity = open()
        activity.binding.positionBtn.performClick()
        assertTrue(!activity.binding.positionBtn.isEnabled)
        // Polls up to 300 times with 10 ms sleeps, about three seconds, for the save to finish and
        // re-enable the button.
        for (attempt in 1..300) {
            ShadowLooper.idleMainLooper()
            if (activity.binding.positionBtn.isEnabled) break
            Thread.sleep(10)
        }
        assertTrue(activity.binding.positionBtn.isEnabled)
        assertTrue(File(activity.filesDir, "Haloween/1/1/h01.png").length() > 0)
    }

    @Test
    fun unpaidSaveOpensThePurchaseSheet() {
        val activity = open()
        activity.binding.positionBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is PurchaseFragment })
    }
}
