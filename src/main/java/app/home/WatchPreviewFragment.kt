/*
 * Shows a watch face preview built from the HomePreviewModel passed in the arguments, lets the
 * user pick a time position and a text color, and wires the save and apply buttons. onAfterCreate
 * reads the model and the stored watch shape into fields that setupData later reads, so the
 * preview stays empty if that step has not run or the argument is missing. The time position
 * adapter is built lazily on first use, while the color picker is built eagerly with the fragment.
 */
package app.home

import android.os.Parcelable
import android.view.ViewGroup
import app.analytics.AnalyticsLogger
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import app.home2.CategoryViewModel
import app.home.preview.TimePositionAdapter
import app.home.preview.WallpaperAdapter
import app.preview.SwitchClickListener
import app.preview.ViewClickDispatcher
import app.storage.PreferenceStore
import app.storage.ShapeType
import com.bumptech.glide.Glide
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.databinding.ButtonBinding
import com.dalnerel.shareddata.model.TimePosition
import decoration.SpacingDecoration
import javax.inject.Inject
import notification.TaggedWrapper

class WatchPreviewFragment : ViewBindingHiltFragmentFour<ButtonBinding>() {
    var previewModel: HomePreviewModel? = null
    private var previewMode: ShapeType? = null
    /**
     * This holds the Lazy itself rather than delegating to it, so callers reach the
     * activity-scoped CategoryViewModel through viewModel.value.
     */
    val viewModel = activityViewModels<CategoryViewModel>()

    @Inject
    lateinit var preferenceHelper: PreferenceStore

    private val adapter = lazy {
        TimePositionAdapter(TimePosition.TOP_RIGHT, TaggedWrapper(this@WatchPreviewFragment, 13))
    }

    private val colorPicker = WallpaperAdapter(true, TaggedWrapper(this@WatchPreviewFragment, 14))

    override fun createBinding(parent: ViewGroup?) = ButtonBinding.inflate(layoutInflater, parent, false)

    override fun onAfterCreate() {
        // A missing arguments bundle or a missing EXTRA_MODEL key leaves previewModel null, which
        // skips all model-based setup in setupData.
        previewModel = arguments?.let {
            val parcelable: Parcelable? = try {
                // From API 33 the typed read is used, otherwise the "EXTRA_MODEL" key is read
                // untyped; any read failure gives null instead of a crash.
                if (android.support.v4.media.session.b_2.L()) {
                    it.getParcelable("EXTRA_MODEL", HomePreviewModel::class.java)
                } else {
                    it.getParcelable<Parcelable>("EXTRA_MODEL") as? HomePreviewModel
                }
            } catch (e: Exception) {
                null
            }
            (parcelable as HomePreviewModel?)?.copy()
        }
        // preferenceHelper is lateinit, so this line throws if injection has not happened before
        // onAfterCreate.
        previewMode = preferenceHelper.watchShape
    }

    override fun setupViews() {
        binding.btnSave.setOnClickListener(ViewClickDispatcher(this, 6))
        binding.btnApply.setOnClickListener(SwitchClickListener(8, this, binding))
    }

    override fun setupData() {
        previewModel?.let { model ->
            Glide.with(binding.btnBack.context).load(model.getPathGifServer())
                .into(binding.layoutClock.clock)
            binding.layoutClock.clock.setColorTime(model.colorText)
            binding.layoutClock.clock.setTimePosition(model.timePosition)

            // The selection is set before the full-range refresh so that every visible item
            // redraws against the model's time position.
            adapter.value.apply {
                this.selected = model.timePosition
                notifyItemRangeChanged(0, this.itemCount)
            }
            // indexOf gives -1 when colorText is not among the picker items, so selectedPosition
            // is then -1.
            colorPicker.selectedPosition = colorPicker.items.indexOf(model.colorText)
        }

        binding.watchPreview.startScroll()

        // Layout params for rectangular watches; they are not applied to any view
        val buttonParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            // Only a RECTANGLE shape adds constraints to layoutPreview and the parent; other
            // shapes, including a null previewMode, leave the params unconstrained.
            if (previewMode == ShapeType.RECTANGLE) {
                topToTop = binding.layoutPreview.id
                bottomToBottom = binding.layoutPreview.id
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                matchConstraintPercentWidth = 0.6243f
            }
        }

        binding.apply {
            rvTimePosition.addItemDecoration(SpacingDecoration(4, 4, 4, 4))
            // Reading adapter.value here creates the time position adapter if the model block
            // above did not already do so.
            rvTimePosition.setAdapter(adapter.value)
            rvColor.setAdapter(colorPicker)
        }

        // The analytics event is logged only while the fragment is attached to an activity.
        activity?.also { AnalyticsLogger.logEvent(it, "View_Edit_Live") }
    }
}
