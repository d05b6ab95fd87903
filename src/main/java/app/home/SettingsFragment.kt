package app.home

import app.common.CommonClickAction
import app.databinding.FragmentSettingsBinding
import ui.StubInflatingFragment
import app.storage.ActionMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.gone
import util.invisible
import util.setOnClick
import util.setRoundedOutline

/**
 * Settings screen; each row gets rounded corners and a click handler told apart only by its index.
 */
class SettingsFragment : StubInflatingFragment<FragmentSettingsBinding>() {
    override val layoutId: Int = 2131624051

    override fun setupViews() {
        setRoundedOutline(12, binding.tvModelSelection)
        setRoundedOutline(12, binding.tvHowToUse)
        setRoundedOutline(12, binding.tvPrivacyPolicy)
        setRoundedOutline(12, binding.tvTermOfUse)
        setRoundedOutline(12, binding.tvContactUs)
        setRoundedOutline(12, binding.tvShareApp)
        setRoundedOutline(12, binding.tvWriteReview)
        // The upgrade button and its text are hidden for VIP users.
        if (vipStore.value.isVip()) {
            binding.btnUpgradeInapp.invisible()
            binding.tvInappContent.gone()
        }
        activity?.let { AnalyticsLogger.logEvent(it, "View_Setting") }
    }

    override fun setupListeners() {
        // Indices 0 to 6 follow the row order here; each row is identified only by this number.
        binding.tvModelSelection.setOnClick(SettingsClickHandler(this, 0))
        binding.tvHowToUse.setOnClick(SettingsClickHandler(this, 1))
        binding.tvPrivacyPolicy.setOnClick(SettingsClickHandler(this, 2))
        binding.tvTermOfUse.setOnClick(SettingsClickHandler(this, 3))
        binding.tvContactUs.setOnClick(SettingsClickHandler(this, 4))
        binding.tvShareApp.setOnClick(SettingsClickHandler(this, 5))
        binding.tvWriteReview.setOnClick(SettingsClickHandler(this, 6))
        setClickAction(binding.btnUpgradeInapp, CommonClickAction(this, 10))
    }

    /**
     * Runs on the main thread because it touches views; hides the same controls as the VIP check
     * when ACTION_HIDE_IN_APP_BTN is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsBusListener(action: ActionMessage) {
        when (action.action) {
            "ACTION_HIDE_IN_APP_BTN" -> {
                binding.btnUpgradeInapp.invisible()
                binding.tvInappContent.gone()
            }
        }
    }
}
