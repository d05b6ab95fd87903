/*
 * Edits a live clock preview's time position and text colour. onAfterCreate takes a copy of the
 * HomePreviewModel from the arguments and caches the saved watch shape. setupData uses both. It
 * loads the model's image at getPathGifServer() with Glide, applies colour and position to the
 * live clock, marks the current choices in the position and colour lists, and resizes the preview
 * for rectangular watches. Picks in either list reach other classes through callbacks that hold
 * this fragment. createBinding checks each required view and builds ButtonBinding2 with a nested
 * PreviewBinding for the included clock layout.
 */
package app.home

import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import app.bridge.TaggedWrapper
import app.home.preview.WallpaperAdapter
import com.calteren.watchface.databinding.ButtonBinding2
import com.calteren.watchface.databinding.PreviewBinding
import com.dalnerel.shareddata.model.TimePosition
import app.home.preview.TimePositionSelectAdapter
import app.home2.HomeViewModel
import app.preview.SwitchClickListener
import app.preview.ViewClickDispatcher
import decoration.SpacingDecoration
import app.storage.PreferenceStore
import app.storage.ShapeType
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.customview.WatchScrollPreviewView
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.data.model.HomePreviewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint class HomePreviewFragment : ViewBindingHiltFragmentFive<ButtonBinding2>() {

    @Inject
    lateinit var preferenceHelper: PreferenceStore

    /**
     * Only RECTANGLE changes the preview's layout in setupData. Any other shape, or null, keeps
     * the layout from XML.
     */
    private var layoutMode: ShapeType? = null
    /**
     * Null when there are no arguments or EXTRA_MODEL cannot be read. Otherwise it holds the
     * result of copy() on the parcelled model.
     */
    var previewModel: HomePreviewModel? = null
    /**
     * Scoped to the host activity, so other fragments of that activity get the same HomeViewModel
     * instance.
     */
    private val viewModel by activityViewModels<HomeViewModel>()
    /**
     * The adapter is built the first time `value` is read; a picked row sets the time position.
     */
    private val positionAdapter = lazy {
        // TOP_RIGHT is the first selection. The row index is looked up in TimePosition.values(),
        // so the adapter's rows must follow enum declaration order; for example, row 0 picks the
        // first declared constant.
        TimePositionSelectAdapter(TimePosition.TOP_RIGHT) { row ->
            TimeColorChangeHandler(this, 0).invoke(TimePosition.values()[row])
        }
    }
    /**
     * Built eagerly, unlike positionAdapter, so setupData can set its selectedPosition before it
     * is attached to rcViewClockColors.
     */
    private val clockColorAdapter = WallpaperAdapter(true, TaggedWrapper(this, 14))

    override fun onAfterCreate() {
        val arguments = arguments
        // Any exception while reading the parcelable is swallowed and leaves previewModel null.
        // setupData then skips all model-based setup.
        previewModel = if (arguments != null) {
            var parcelable: Parcelable? = null
            try {
                // API 33 added the typed getParcelable overload. Older releases use the untyped
                // call with a safe cast, which yields null when the object is of another type.
                parcelable = if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelable("EXTRA_MODEL", HomePreviewModel::class.java)
                } else {
                    arguments.getParcelable<Parcelable>("EXTRA_MODEL") as? HomePreviewModel
                }
            } catch (e: Exception) {
            }
            (parcelable as HomePreviewModel?)?.copy()
        } else {
            null
        }
        // Cached once here and read later by the layout branch in setupData.
        layoutMode = preferenceHelper.watchShape
    }

    override fun setupViews() {
        binding.run {
            btnClose.setOnClickListener(ViewClickDispatcher(this@HomePreviewFragment, 7))
            btnNext.setOnClickListener(SwitchClickListener(9, this@HomePreviewFragment, this))
        }
    }

    override fun setupData() {
        // Everything in this block needs a model. Without one, the live clock keeps its defaults
        // and no row is marked in either list.
        previewModel?.let {
            Glide.with(binding.root.context).load(it.getPathGifServer()).into(
                binding.clockPreviewHolder.previewLive
            )
            binding.clockPreviewHolder.previewLive.setColorTime(it.colorText)
            binding.clockPreviewHolder.previewLive.setTimePosition(it.timePosition)
            val timeAdapter = positionAdapter.value as TimePositionSelectAdapter
            // Setting selected alone redraws nothing. Notifying the whole range from 0 to
            // itemCount rebinds every row, so the old mark clears and the new one shows.
            timeAdapter.selected = it.timePosition
            timeAdapter.notifyItemRangeChanged(
                0,
                timeAdapter.itemCount
            )
            // indexOf returns -1 when the model's colour is not among the adapter's items. A
            // colour stored at index 2 marks the third swatch.
            clockColorAdapter.selectedPosition = clockColorAdapter.items.indexOf(it.colorText)
        }
        binding.watch.startScroll()

        // These params replace the XML ones only on rectangular watches. Height 0 means match
        // constraint, so with top and bottom pinned to previewContainer the preview takes that
        // container's height.
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
        if (layoutMode == ShapeType.RECTANGLE) {
            params.topToTop = binding.previewContainer.id
            params.bottomToBottom = binding.previewContainer.id
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.matchConstraintPercentWidth = 0.6243f
            binding.preview.layoutParams = params
        }

        val decoration = SpacingDecoration(
            4, 4, 4, 4
        )
        binding.rcViewClockPositions.run {
            addItemDecoration(decoration)
            // Reading value here creates the position adapter if the model block above did not
            // already do so.
            adapter = positionAdapter.value as TimePositionSelectAdapter
        }
        binding.rcViewClockColors.adapter = clockColorAdapter
        activity?.let {
            AnalyticsLogger.logEvent(
                it,
                "View_Edit_Live"
            )
        }
    }

    override fun createBinding(parent: ViewGroup?): ButtonBinding2 {
        val view = layoutInflater.inflate(
            R.layout.fragment_home_preview,
            parent,
            false
        )
        // id is reassigned before each lookup, so the exception at the end names the first
        // required view that is absent.
        var id = R.id.btnClose
        val btnClose = ViewBindings.findChildViewById<ImageButton>(view, id)
        if (btnClose != null) {
            id = R.id.btnNext
            val btnNext = ViewBindings.findChildViewById<ImageButton>(view, id)
            if (btnNext != null) {
                id = R.id.editMoreButton
                // editMoreButton, previewBackground and the three text views are only checked for
                // presence. The binding keeps no reference to them.
                if (ViewBindings.findChildViewById<ImageButton>(view, id) != null) {
                    id = R.id.previewBackground
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.preview
                        val preview = ViewBindings.findChildViewById<View>(view, id)
                        if (preview != null) {
                            id = R.id.clockPreviewHolder
                            val clockPreviewHolder = ViewBindings.findChildViewById<View>(view, id)
                            if (clockPreviewHolder != null) {
                                // The included clock layout reports its own missing views
                                var innerId = R.id.editMode
                                var previewLive: CustomLiveClock? = null
                                // previewLive is looked up only when editMode exists. If editMode
                                // is missing, innerId still names it, so the error reports
                                // editMode.
                                if (ViewBindings.findChildViewById<ImageButton>(clockPreviewHolder, innerId) != null) {
                                    innerId = R.id.previewLive
                                    previewLive = ViewBindings.findChildViewById(clockPreviewHolder, innerId)
                                }
                                if (previewLive == null) {
                                    throw NullPointerException(
                                        "Missing required view with ID: "
                                                + clockPreviewHolder.resources.getResourceName(innerId)
                                    )
                                }
                                // Nested binding for the included clock layout. Its root must be a
                                // ConstraintLayout or the cast throws ClassCastException.
                                val clockBinding = PreviewBinding(
                                    clockPreviewHolder as ConstraintLayout,
                                    previewLive
                                )
                                id = R.id.previewContainer
                                val previewContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                if (previewContainer != null) {
                                    id = R.id.rcViewClockColors
                                    val rcViewClockColors = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                    if (rcViewClockColors != null) {
                                        id = R.id.rcViewClockPositions
                                        val rcViewClockPositions =
                                            ViewBindings.findChildViewById<RecyclerView>(view, id)
                                        if (rcViewClockPositions != null) {
                                            id = R.id.textApply
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                id = R.id.textEditTitle
                                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                    id = R.id.textEditTitle2
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        id = R.id.watch
                                                        val watch =
                                                            ViewBindings.findChildViewById<WatchScrollPreviewView>(
                                                                view,
                                                                id
                                                            )
                                                        if (watch != null) {
                                                            // The inflated root must be a ConstraintLayout,
                                                            // otherwise this cast throws ClassCastException.
                                                            return ButtonBinding2(
                                                                view as ConstraintLayout,
                                                                btnClose,
                                                                btnNext,
                                                                preview,
                                                                clockBinding,
                                                                previewContainer,
                                                                rcViewClockColors,
                                                                rcViewClockPositions,
                                                                watch
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any check above fails. getResourceName turns the last assigned id into
        // its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: "
                    + view.resources.getResourceName(id)
        )
    }
}
