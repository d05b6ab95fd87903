/*
 * Help screen that loads a guide image from a remote URL and shows a progress view until the
 * bitmap arrives. Its Back button goes through the activity's back dispatcher, and opening it logs
 * an analytics event.
 */
package app.home

import android.support.v4.media.session.b_2
import android.view.ViewGroup
import ui.PermissionFragment
import app.analytics.AnalyticsLogger
import com.calteren.watchface.databinding.ProgressScrollBinding
import util.setGone
import util.setVisible

class QrCodeHelpFragment : PermissionFragment<ProgressScrollBinding>() {
    private val items = ArrayList<Any>()

    override fun createBinding(container: ViewGroup?): ProgressScrollBinding =
        ProgressScrollBinding.inflate(layoutInflater, container, false)

    override fun onAfterCreate() {

    }

    override fun setupViews() {

    }

    override fun setupData() {
        binding.apply {
            btnBack.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            context?.apply {
                progress.setVisible()
                scrollView.setGone()
                // The base URL comes from the watchface.server.url system property, with a
                // built-in fallback when that is unset, and the image path is appended to it.
                b_2.S(
                    this,
                    (System.getProperty("watchface.server.url") ?: "https://cdn.example/") +
                        "WatchFaceAND/Guide/how_to_custom_qrcode.png"
                ) { bitmap ->
                    ivMain.setImageBitmap(bitmap)
                    // Visibility is swapped back only inside this callback, so the progress view
                    // stays up until it runs.
                    progress.setGone()
                    scrollView.setVisible()
                }
            }
        }
        activity?.apply {
            AnalyticsLogger.logEvent(this, "View_Help_Qr_Code")
        }
    }
}
