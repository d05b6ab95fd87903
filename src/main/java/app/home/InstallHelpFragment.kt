/*
 * Help screen that logs a view event and wires three links. One opens a specific live wallpaper
 * picker activity by explicit component, one opens the system live wallpaper chooser, and one
 * stacks the QR code help screen over the content. Each launch is checked with a resolve call
 * first, so a tap does nothing when no activity handles it.
 */
package app.home

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import ui.StubInflatingFragment
import app.analytics.AnalyticsLogger
import com.calteren.watchface.databinding.FragmentHelpBinding
import com.calteren.watchface.R
import util.setOnClick

class InstallHelpFragment : StubInflatingFragment<FragmentHelpBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_help

    /**
     * Empty because the click handlers are set in setupData.
     */
    override fun setupListeners() {

    }
    override fun setupData() {
        activity?.apply {
            AnalyticsLogger.logEvent(this, "View_Help")
        }
        binding.apply {
            tvInstallWallpaper.setOnClick {
                activity?.apply {
                    val i = Intent().apply {
                        component = ComponentName(
                            "com.google.android.apps.wallpaper",
                            "com.android.wallpaper.livepicker.LiveWallpaperActivity"
                        )
                    }
                    if (packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(i)
                    }
                }
            }
            tvInstallLive.setOnClick {
                val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                }
            }
            tvCustom.setOnClick {
                // add, not replace, puts the new screen over this one, and addToBackStack lets
                // Back remove it.
                parentFragmentManager.beginTransaction()
                    .add(android.R.id.content, QrCodeHelpFragment())
                    .addToBackStack(null)
                    .commit()
            }
            applyInsets(btnInApp, null)
        }
    }
}
