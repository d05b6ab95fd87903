/*
 * Starts the splash activity and waits for its purchase sheet. It checks the three subscription
 * ids the billing manager loaded and opens both policy dialogs from the sheet's links. It then
 * starts a purchase and uses the restore link once it appears. At the end the sheet must still be
 * open and the user non-VIP, both in VipStore's answer and in the stored flag.
 */
package com.calteren.watchface.settings

import android.view.View
import java.util.concurrent.TimeUnit
import app.ads.BillingManager
import app.ads.VipStore
import app.home.PolicyDialogFragment
import app.home.PolicyFlag
import app.home.PurchaseFragment
import com.calteren.watchface.MyApplication
import com.calteren.watchface.R
import com.calteren.watchface.ui.activity.StartViewActivity
import com.calteren.watchface.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** On the launcher's purchase sheet buy and restore run against the billing stand-in; the user stays unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PurchaseTest {
    @Test
    fun buyAndRestoreLeaveUserUnpaid() {
        val splash = Robolectric.buildActivity(StartViewActivity::class.java).setup().get()
        var sheet: PurchaseFragment? = null
        // The sheet is added asynchronously after the splash starts, so waitUntil polls the
        // fragment manager and the also block captures the sheet once it appears.
        waitUntil { splash.supportFragmentManager.fragments.filterIsInstance<PurchaseFragment>().firstOrNull().also { sheet = it } != null }
        val dialog = sheet!!.dialog!!
        assertEquals(listOf("com.cem.watch.faces.weekly", "com.cem.watch.faces.monthly", "com.cem.watch.faces.yearly"),
            BillingManager.INSTANCE.subsProducts!!.map { it.productId })

        // Clicks a link, waits for the policy dialog and dismisses it at once, so the next call's
        // single() sees only its own dialog, then returns the flag the dialog was built with.
        fun policyShownBy(button: Int): PolicyFlag {
            dialog.findViewById<View>(button).performClick()
            waitUntil { splash.supportFragmentManager.fragments.any { it is PolicyDialogFragment } }
            val policy = splash.supportFragmentManager.fragments.filterIsInstance<PolicyDialogFragment>().single()
            policy.dismissNow()
            return policy.arguments!!.getSerializable("EXTRA_FLAG") as PolicyFlag
        }
        assertEquals(PolicyFlag.TERM_OF_USE, policyShownBy(R.id.tvTerms))
        assertEquals(PolicyFlag.PRIVACY_POLICY, policyShownBy(R.id.tvPrivacy))

        // Continue starts the yearly subscription's billing flow, which the stand-in ends unpaid.
        dialog.findViewById<View>(R.id.btnContinue).performClick()
        // The started flow is detected through the log line that BillingManager writes under its
        // TAG, beginning with purchaseSub:.
        waitUntil { ShadowLog.getLogsForTag(BillingManager.TAG).any { it.msg.startsWith("purchaseSub:") } }
        // Restore shows after three seconds; it finds no purchase and reports a failure.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvRestore).visibility)
        dialog.findViewById<View>(R.id.tvRestore).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == splash.getString(R.string.purchaseFail) }

        // No purchase succeeded, so the sheet must not have closed itself.
        assertTrue(dialog.isShowing)
        assertFalse(VipStore.isVip())
        // The default of true means a missing key also fails: the flag must be stored and be
        // false.
        assertFalse(VipStore.mmkv!!.getBoolean("KEY_IS_VIP", true))
    }
}
