package app.home

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.WatchShapeBinding
import app.storage.PreferenceStore
import app.storage.ShapeType
import com.calteren.watchface.R
import javax.inject.Inject
import util.gone
import util.logScreen

/**
 * Lets the user pick a rectangle or round watch shape and stores the choice in PreferenceStore.
 */
class WatchShapeDialog : HiltViewBindingPanel<WatchShapeBinding>() {

    @Inject
    lateinit var preferenceHelper: PreferenceStore
    private var watchShape: ShapeType? = null

    private var isSplash = false

    override fun inflateBinding(container: ViewGroup?): WatchShapeBinding =
        WatchShapeBinding.inflate(layoutInflater, container, false)

    override fun onAfterCreate() {
        arguments?.let {
            isSplash = it.getBoolean("is_splash")
        }
    }

    override fun setupViews() {
        binding.apply {
            btnBack.setOnClickListener {
                dismiss()
            }
            btnDone.setOnClickListener {
                dismiss()
            }
            // Tapping a shape saves it and closes at once. Done and Back only close.
            radRect.setOnClickListener {
                binding.radRect.isChecked = true
                preferenceHelper.watchShape =
                    ShapeType.RECTANGLE
                dismiss()
            }
            radRound.setOnClickListener {
                binding.radRound.isChecked = true
                preferenceHelper.watchShape =
                    ShapeType.ROUND
                dismiss()
            }
        }
    }

    override fun setupData() {
        // When opened from the splash screen, the title is hidden.
        if (isSplash) {
            binding.tvTitle.gone()
        }
        // The dialog cannot be closed by back or an outside tap, only by its buttons.
        isCancelable = false
        watchShape = preferenceHelper.watchShape
        binding.apply {
            // Null means no shape has been stored yet, so the subtitle asks for a choice and Done
            // gets the main colour.
            if (watchShape == null) {
                tvSubTitle.text = getString(R.string.txt_please_selecting_first)
                btnDone.setBackgroundColor(ContextCompat.getColor(root.context, R.color.color_main_2))
            } else {
                when (watchShape) {
                    ShapeType.RECTANGLE -> radRect.isChecked =
                        true
                    ShapeType.ROUND -> radRound.isChecked =
                        true
                    else -> {
                    }
                }
                tvSubTitle.text = getString(R.string.txt_dialog_complication_desc)
            }
        }
        activity?.apply {
            logScreen(name = "View_Watch_Shape_Picker")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (watchShape == null) {
            preferenceHelper.watchShape =
                ShapeType.RECTANGLE
        }
    }
}
