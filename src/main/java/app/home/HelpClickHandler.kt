/*
 * Click callback for InstallHelpFragment. The mode picks an analytics event and an InstallMode,
 * which is passed to a new InstallGuideFragment under "EXTRA_TYPE" and shown on the activity's
 * support fragment manager with no tag.
 */
package app.home

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsLogger

class HelpClickHandler(
    private val fragment: InstallHelpFragment,
    private val mode: Int
) : (View) -> Unit {
    /**
     * Mode 0 is static, mode 1 is live, and any other value falls to the custom-wallpaper guide.
     * If there is no activity, nothing is logged or shown.
     */
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                fragment.activity?.let { AnalyticsLogger.logEvent(it, "Click_Help_Install_Wall") }
                fragment.activity?.let {
                    val guide = InstallGuideFragment()
                    val bundle = Bundle()
                    // The guide gets its mode only through this key, so the key must stay
                    // "EXTRA_TYPE" in all three branches.
                    bundle.putSerializable("EXTRA_TYPE", InstallMode.STATIC)
                    guide.arguments = bundle
                    guide.show(it.supportFragmentManager, null)
                }
            }
            1 -> {
                fragment.activity?.let { AnalyticsLogger.logEvent(it, "Click_Help_Install_Live") }
                fragment.activity?.let {
                    val guide = InstallGuideFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("EXTRA_TYPE", InstallMode.LIVE)
                    guide.arguments = bundle
                    guide.show(it.supportFragmentManager, null)
                }
            }
            else -> {
                fragment.activity?.let { AnalyticsLogger.logEvent(it, "Click_Help_How_To_Custom") }
                fragment.activity?.let {
                    val guide = InstallGuideFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("EXTRA_TYPE", InstallMode.CUSTOM_WALL)
                    guide.arguments = bundle
                    guide.show(it.supportFragmentManager, null)
                }
            }
        }
    }
}
