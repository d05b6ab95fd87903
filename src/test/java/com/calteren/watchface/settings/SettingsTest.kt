/*
 * Opens MainActivity on its settings page and checks each row. These are dialogs with their
 * arguments, the chooser-wrapped mail and share intents, the store link, and the upgrade row shown
 * or hidden by the VIP flag. The third test renders natively to check the install guide's image,
 * fetched from the rule's local server, and the store link sent to the watch node. The @After step
 * clears the VIP flag that the second test stores, so later tests start unpaid.
 */
package com.calteren.watchface.settings

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ads.VipStore
import app.home.InstallGuideFragment
import app.home.PolicyDialogFragment
import app.home.PolicyFlag
import app.home.PurchaseFragment
import app.home.SettingsFragment
import app.home.WatchShapeDialog
import com.calteren.watchface.StandInServer
import com.calteren.watchface.R
import com.calteren.watchface.Screens
import com.calteren.watchface.ui.activity.MainActivity
import com.calteren.watchface.waitUntil
import com.google.android.gms.wearable.DataLayerHost
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Each settings row and the install guide, from MainActivity's Help & Support tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Runs the local server as a JUnit rule around each test.
     */
    @get:Rule
    val server = StandInServer()

    @After
    fun stop() {
        // mmkv is null when nothing set it up, and the reset is then skipped.
        VipStore.mmkv?.putBoolean("KEY_IS_VIP", false)
    }

    private fun openSettings(): Pair<MainActivity, SettingsFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 3 holds the settings fragment. Without smooth scrolling the switch is immediate,
        // and idling the main looper lets the pager attach the fragment before it is looked up.
        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /**
     * Idles first, so that the transaction started by the last click is committed, then takes the
     * latest fragment of type T. last() throws if none was shown.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    @Test
    fun eachRowDoesWhatItSays() {
        val (activity, settings) = openSettings()
        val rows = settings.binding
        val app = shadowOf(RuntimeEnvironment.getApplication())

        rows.tvModelSelection.performClick()
        // The shape dialog must get is_splash false when it is opened from this row.
        assertEquals(false, activity.shown<WatchShapeDialog>().arguments!!.getBoolean("is_splash"))
        rows.tvPrivacyPolicy.performClick()
        assertEquals(PolicyFlag.PRIVACY_POLICY, activity.shown<PolicyDialogFragment>().arguments!!.getSerializable("EXTRA_FLAG"))
        rows.tvTermOfUse.performClick()
        assertEquals(PolicyFlag.TERM_OF_USE, activity.shown<PolicyDialogFragment>().arguments!!.getSerializable("EXTRA_FLAG"))

        rows.tvContactUs.performClick()
        // The mail and share rows start a chooser, so the real intent is read from the chooser's
        // EXTRA_INTENT.
        val mail = app.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // The mailto uri must carry the support address as its to= query.
        assertTrue(mail.dataString!!.contains("to=" + activity.getString(R.string.mail_support_address)))
        rows.tvShareApp.performClick()
        val share = app.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.calteren.watchface"))
        rows.tvWriteReview.performClick()
        // The review row starts the market intent directly, with no chooser around it.
        val rate = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.calteren.watchface", rate.dataString)

        // An unpaid user's upgrade row opens the purchase sheet.
        rows.btnUpgradeInapp.performClick()
        activity.shown<PurchaseFragment>()
    }

    @Test
    fun upgradeHiddenForPaidUser() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), "", null)
        // putBoolean returns the MMKV instance, so the flag is set and the store assigned in one
        // step, before the activity reads it.
        VipStore.mmkv = MMKV.defaultMMKV()!!.putBoolean("KEY_IS_VIP", true)
        val (_, settings) = openSettings()
        // INVISIBLE rather than GONE: the row is hidden but keeps its space.
        assertEquals(View.INVISIBLE, settings.binding.btnUpgradeInapp.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun guideShowsServerImageAndSendsStoreLinkToWatch() {
        val (activity, settings) = openSettings()
        Screens.save(activity, "settings", 1080, 1920)
        settings.binding.tvHowToUse.performClick()
        // After the tap the guide is looked up again, since shown() returns the most recently
        // added InstallGuideFragment.
        activity.shown<InstallGuideFragment>().binding.tvInstallWallpaper.performClick()
        val guide = activity.shown<InstallGuideFragment>()

        // The wallpaper guide: the server draws it 120x200 in a colour of its key.
        val image = guide.binding.imgPreview
        waitUntil { image.drawable != null }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // The bitmap's size shows the image came from the server rather than from a local
        // resource.
        assertEquals(120 to 200, bitmap.width to bitmap.height)
        // Expected pixel: opaque alpha OR'd onto 0x3D5AFE XOR the key's hashCode masked by
        // 0x7F7F7F. The mask clears each channel's top bit, so each channel differs from the base
        // colour only in its low seven bits. The point (60, 100) is the centre of the 120x200
        // image.
        assertEquals(0xFF000000.toInt() or (0x3D5AFE xor ("how_to_install_wallpaper".hashCode() and 0x7F7F7F)), bitmap.getPixel(60, 100))

        // The store link goes to the connected watch node through the data layer.
        waitUntil { guide.items != null }
        guide.binding.btnOpenRemote.performClick()
        // Delivery is asynchronous, so this polls the recorded messages for one sent to the watch
        // node on /remote-intent. Its payload is the uri's bytes.
        waitUntil { DataLayerHost.messages.any { it.first == DataLayerHost.WATCH_NODE && it.second.path == "/remote-intent" } }
        val sent = DataLayerHost.messages.last { it.second.path == "/remote-intent" }.second
        assertEquals("market://details?id=com.calteren.watchface", String(sent.data))
    }
}
