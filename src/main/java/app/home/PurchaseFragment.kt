/*
 * Shows a subscription offer sheet. createBinding inflates the layout and checks that every
 * required child exists. setupViews wires the close, plan, continue, restore, terms and privacy
 * controls to listener objects chosen by small integer codes. setupData keeps the sheet from being
 * dismissed, starts the timer, registers the sheet with BillingManager and sets up a preview video
 * chosen by watch shape. updatePriceText rewrites the price and button text from the mutable
 * selectedProductId. Billing outcomes reach the UI through postToUiThread, and the lifecycle
 * callbacks start the video on resume and stop it and the timer on destroy.
 */
package app.home

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.BillingManager
import app.analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.calteren.watchface.databinding.PurchaseScreenBinding
import app.storage.PreferenceStore
import app.storage.ShapeType
import com.calteren.watchface.R
import com.calteren.watchface.customview.GradientTextView
import com.calteren.watchface.customview.RippleLayout

class PurchaseFragment : HiltViewBindingSheet<PurchaseScreenBinding>() {

    /**
     * Read in setupData; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferenceHelper: PreferenceStore

    // Default selected product in Yearly
    var selectedProductId = "com.cem.watch.faces.yearly"

    /**
     * Created with the fragment but started only in setupData and cancelled in onDestroy.
     */
    val countdownTimer = AutoHideTimer(this)

    override fun createBinding(view: ViewGroup?): PurchaseScreenBinding {
        val rootView: View = layoutInflater.inflate(2131624049, view, false)
        // Each required child is looked up in turn; the first one missing is reported by its resource name
        var missingId = 2131427532
        // run is inline: return@run leaves only this block and falls through to the throw below,
        // while the return at the end of the block returns from createBinding.
        run {
            val imageButton = ViewBindings.findChildViewById<View>(rootView, missingId) as ImageButton? ?: return@run
            missingId = 2131427539
            val rippleLayout = ViewBindings.findChildViewById<View>(rootView, missingId) as RippleLayout? ?: return@run
            missingId = 2131427557
            val textView = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131427639
            val firstLayout = ViewBindings.findChildViewById<View>(rootView, missingId) as ConstraintLayout? ?: return@run
            missingId = 2131427644
            val secondLayout = ViewBindings.findChildViewById<View>(rootView, missingId) as ConstraintLayout? ?: return@run
            missingId = 2131427645
            val thirdLayout = ViewBindings.findChildViewById<View>(rootView, missingId) as ConstraintLayout? ?: return@run
            missingId = 2131428450
            // Views that are looked up but not kept are still required; a missing one ends binding
            // just as a kept one would.
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428458
            ViewBindings.findChildViewById<View>(rootView, missingId) as AppCompatTextView? ?: return@run
            missingId = 2131428467
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428468
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428472
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428473
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428476
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428477
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428478
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428480
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428481
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428482
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428502
            val labelTextView = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428503
            val appCompatTextView = ViewBindings.findChildViewById<View>(rootView, missingId) as AppCompatTextView? ?: return@run
            missingId = 2131428504
            ViewBindings.findChildViewById<View>(rootView, missingId) as GradientTextView? ?: return@run
            missingId = 2131428505
            ViewBindings.findChildViewById<View>(rootView, missingId) as GradientTextView? ?: return@run
            missingId = 2131428506
            ViewBindings.findChildViewById<View>(rootView, missingId) as GradientTextView? ?: return@run
            missingId = 2131428523
            val detailTextView = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428525
            val footerTextView = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428533
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = 2131428546
            val videoView = ViewBindings.findChildViewById<View>(rootView, missingId) as VideoView? ?: return@run
            missingId = 2131428556
            // Fetched as a plain View, so any view type satisfies this last lookup.
            val dividerView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run
            // Reached only when all 28 lookups succeed.
            return PurchaseScreenBinding(
                rootView as ConstraintLayout,
                imageButton, rippleLayout, textView, firstLayout, secondLayout,
                thirdLayout, labelTextView, appCompatTextView, detailTextView, footerTextView,
                videoView, dividerView
            )
        }
        // Each ID is assigned just before its lookup, so missingId holds the ID that failed;
        // getResourceName turns it into a readable name for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // The integer given to each DialogClickListener or ThemeSelectListener selects the action
        // that listener runs; the plan listeners also receive the binding.
        binding.btnClose.setOnClickListener(DialogClickListener(this, 0))

        binding.yearlyOption.setOnClickListener(ThemeSelectListener(this, binding, 0))
        binding.monthlyOption.setOnClickListener(ThemeSelectListener(this, binding, 1))
        binding.weeklyOption.setOnClickListener(ThemeSelectListener(this, binding, 2))

        binding.btnContinue.setOnClickListener(DialogClickListener(this, 3))
        binding.tvRestore.setOnClickListener(DialogClickListener(this, 4))
        binding.tvTerms.setOnClickListener(DialogClickListener(this, 2))
        binding.tvPrivacy.setOnClickListener(DialogClickListener(this, 1))
    }

    override fun setupData() {
        // Disable outside touch cancellation and back press cancellation
        isCancelable = false

        // Start the timer
        countdownTimer.start()

        // Register this screen as the billing callback
        BillingManager.INSTANCE.callback = this

        // The video and analytics steps need a Context, so they are skipped when the fragment is
        // detached; updatePriceText still runs.
        val context = activity
        if (context != null) {
            // The clip is addressed by an android.resource URI built from the package name and a
            // raw resource ID; a CIRCLE watch shape picks the circle clip, and any other shape
            // picks the square one.
            val videoPath = if (preferenceHelper.watchShape == ShapeType.CIRCLE)
                "android.resource://${context.packageName}/${R.raw.ic_gif_review_circle}"
            else
                "android.resource://${context.packageName}/${R.raw.ic_gif_review_square}"

            binding.videoView.setVideoURI(Uri.parse(videoPath))
            // Called each time playback reaches the end.
            binding.videoView.setOnCompletionListener(LoopingPlayerListener())

            AnalyticsLogger.logEvent(context, "View_Purchase")
        }

        // Runs last so the texts match selectedProductId, which starts as the yearly default.
        updatePriceText()
    }

    fun updatePriceText() {
        // Matches exact product IDs, and any other value leaves both texts unchanged. For example,
        // the default yearly ID sets the yearly trial price and the trial button label, while the
        // monthly ID clears the price line and shows a plain label.
        when (selectedProductId) {
            "com.cem.watch.faces.weekly" -> {
                binding.tvPriceInfo.text = "3 days free, then $2.99/week"
                binding.tvContinue.text = "Try Free & Subscribe"
            }
            "com.cem.watch.faces.monthly" -> {
                binding.tvPriceInfo.text = ""
                binding.tvContinue.text = "Continue"
            }
            "com.cem.watch.faces.yearly" -> {
                binding.tvPriceInfo.text = "3 days free, then $19.99/year"
                binding.tvContinue.text = "Try Free & Subscribe"
            }
        }
    }

    fun postToUiThread() {
        // If the fragment is detached there is no activity to run on, so the result is dropped.
        val activity = activity ?: return
        activity.runOnUiThread(BuyResultRunnable(this, 0))
    }

    /**
     * Passes lifecycleScope, which is cancelled when the fragment's lifecycle is destroyed.
     */
    suspend fun purchase() = purchaseSubscriptionCoroutine(lifecycleScope)

    suspend fun restorePurchase() {
        // Does nothing when detached, since restorePurchases needs the activity.
        activity?.let { BillingManager.INSTANCE.restorePurchases(it) }
    }

    /**
     * The selected product has no details from billing: reported as a failed purchase.
     */
    fun onCleared() = postToUiThread()

    override fun onDestroy() {
        super.onDestroy()
        // Stops the video and the timer so that neither keeps running after the sheet is gone.
        binding.videoView.stopPlayback()
        countdownTimer.cancel()
    }

    override fun onPause() {
        super.onPause()
        if (binding.videoView.isPlaying) {
            binding.videoView.currentPosition
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts playback on every resume, including the first one after setupData has set the
        // URI.
        binding.videoView.start()
    }
}
