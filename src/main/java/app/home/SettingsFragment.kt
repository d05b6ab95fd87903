/*
 * Shows the settings screen. It gives the seven rows rounded outlines and hides the upgrade button
 * and its text for VIP users. It logs a view event and gives each row a SettingsClickHandler
 * carrying an index. The ACTION_HIDE_IN_APP_BTN event hides the same upgrade controls while the
 * screen is showing.
 */
package app.home

import app.analytics.AnalyticsLogger
import com.calteren.watchface.databinding.FragmentSettingBinding
import ui.StubInflatingFragment
import app.storage.ActionMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.AppUtils
import util.AppUtils.setRoundedOutline
import util.setGone
import util.setOnClick

class SettingsFragment : StubInflatingFragment<FragmentSettingBinding>() {
    override fun getLayoutId(): Int = 2131624051

    override fun setupData() {
        // All seven rows use the same value, 12, so they look alike; a new row needs its own call
        // here.
        setRoundedOutline(12, binding.tvModelSelection)
        setRoundedOutline(12, binding.tvHowToUse)
        setRoundedOutline(12, binding.tvPrivacyPolicy)
        setRoundedOutline(12, binding.tvTermOfUse)
        setRoundedOutline(12, binding.tvContactUs)
        setRoundedOutline(12, binding.tvShareApp)
        setRoundedOutline(12, binding.tvWriteReview)
        // Checked once when data is set up; a change in VIP status later reaches this screen only
        // through the event handler below.
        if (entitlements.value.isVip()) {
            AppUtils.setInvisible(binding.btnUpgradeInapp)
            binding.tvInappContent.setGone()
        }
        activity?.let { AnalyticsLogger.logEvent(it, "View_Setting") }
    }

    override fun setupListeners() {
        // Each row is identified only by its index: 5 rates the app, 6 shares it.
        binding.tvModelSelection.setOnClick(SettingsClickHandler(this, 0))
        binding.tvHowToUse.setOnClick(SettingsClickHandler(this, 1))
        binding.tvPrivacyPolicy.setOnClick(SettingsClickHandler(this, 2))
        binding.tvTermOfUse.setOnClick(SettingsClickHandler(this, 3))
        binding.tvContactUs.setOnClick(SettingsClickHandler(this, 4))
        // The index does not follow the order of the rows: share comes before review here but uses
        // the higher index.
        binding.tvShareApp.setOnClick(SettingsClickHandler(this, 6))
        binding.tvWriteReview.setOnClick(SettingsClickHandler(this, 5))
        // Opens the purchase sheet for a user who has not paid.
        applyInsets(binding.btnUpgradeInapp, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsBusListener(action: ActionMessage) {
        when (action.action) {
            "ACTION_HIDE_IN_APP_BTN" -> {
                // Does the same hiding as the VIP check in setupData, for when the event comes
                // after the screen is built.
                AppUtils.setInvisible(binding.btnUpgradeInapp)
                binding.tvInappContent.setGone()
            }
        }
    }
}
