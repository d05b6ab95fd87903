/*
 * Non-cancelable panel for choosing a round or rectangular watch shape. Its arguments set splash
 * mode, and setupViews routes the four buttons to SheetClickListener by code. setupData checks the
 * stored shape, or shows a prompt to choose one when none is stored. If the panel is destroyed
 * while watchShape is still null, rectangle is stored as the default.
 */
package app.home

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calteren.watchface.databinding.WatchShapeBinding
import app.storage.PreferenceStore
import app.storage.ShapeType
import com.calteren.watchface.R
import javax.inject.Inject
import app.analytics.AnalyticsLogger

class WatchShapeDialog : HiltViewBindingPanel<WatchShapeBinding>() {

    @Inject
    lateinit var preferenceHelper: PreferenceStore
    /**
     * Null means no shape is stored; it is internal so other classes in the module can read or set
     * it.
     */
    internal var watchShape: ShapeType? = null

    internal var isSplash = false

    override fun createBinding(parent: ViewGroup?): WatchShapeBinding =
        WatchShapeBinding.inflate(layoutInflater, parent, false)

    override fun onAfterCreate() {
        // With no arguments or no is_splash key, isSplash stays false.
        arguments?.let {
            isSplash = it.getBoolean("is_splash")
        }
    }

    override fun setupViews() {
        binding.apply {
            // Back and Done close; in the splash both go on to the main screen. A shape tap only
            // selects it, Done stores it.
            btnBack.setOnClickListener(SheetClickListener(this@WatchShapeDialog, 0))
            btnDone.setOnClickListener(SheetClickListener(this@WatchShapeDialog, 1))
            radRound.setOnClickListener(SheetClickListener(this@WatchShapeDialog, 2))
            radRect.setOnClickListener(SheetClickListener(this@WatchShapeDialog, 3))
        }
    }

    override fun setupData() {
        if (isSplash) {
            binding.tvTitle.visibility = android.view.View.GONE
        }
        // The user must leave through the buttons, because Back and outside taps do not dismiss
        // the panel.
        isCancelable = false
        watchShape = preferenceHelper.watchShape
        binding.apply {
            if (watchShape == null) {
                tvSubTitle.text = getString(R.string.txt_please_selecting_first)
                btnDone.setBackgroundColor(ContextCompat.getColor(root.context, R.color.color_main_2))
            } else {
                // Only the stored shape's button is checked; any other value leaves both
                // unchecked.
                when (watchShape) {
                    ShapeType.RECTANGLE -> radRect.isChecked =
                        true
                    ShapeType.CIRCLE -> radRound.isChecked =
                        true
                    else -> {
                    }
                }
                tvSubTitle.text = getString(R.string.txt_dialog_complication_desc)
            }
        }
        activity?.let { AnalyticsLogger.logEvent(it, "View_Watch_Shape_Picker") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If watchShape is still null here, RECTANGLE is stored, so later reads of the preference
        // get a shape.
        if (watchShape == null) {
            preferenceHelper.watchShape =
                ShapeType.RECTANGLE
        }
    }
}
