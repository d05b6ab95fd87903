/*
 * A bottom panel for the watch-face create screen that shows one editing section at a time (time
 * position, background, sticker or filter) and slides between a collapsed strip and full height.
 * setMode hides every section and then shows and wires the one that was asked for. It creates
 * adapters on demand and starts loading jobs on the activity's lifecycle scope, so those loads run
 * only once activity is set. The slide is driven by progress, from 0 (collapsed) to 1 (expanded).
 * applyProgress turns progress into a translationY offset, and animateExpand and animateCollapse
 * run a ValueAnimator from the current progress to either end. Translations set from outside are
 * kept apart and added on top of the slide offset.
 */
package com.calteren.watchface.customview

import app.home.preview.FilterAdapter
import app.home.preview.TileAdapter
import app.home.preview.TimePositionAdapter
import app.home.preview.WallpaperAdapter
import databinding.ImageEditFragment
import decoration.SpacingDecoration
import layouts.LayoutChangeListener
import listener.ClickHandler
import app.home.SelectionListener
import app.watchface.ui.BottomMenuSupplier
import app.watchface.ui.BgType
import app.watchface.ui.BottomMenuCallback
import menu.FilterItemDecoration
import app.watchface.ui.LoadMenuItemsJob
import app.watchface.ui.LoadStickerFoldersJob
import app.watchface.ui.MenuAnimationListener
import app.watchface.ui.MenuItemClickHandler
import menu.ProgressListener
import app.watchface.ui.StickerBackgroundType
import app.watchface.ui.StickerLayoutListener
import app.preview.ViewClickDispatcher
import app.storage.PreferenceStore
import util.AppUtils
import androidx.viewbinding.ViewBindings

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.calteren.watchface.R
import com.google.android.material.tabs.TabLayout
import com.dalnerel.shareddata.model.TimePosition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.max

class BottomMenuCreateLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, defaultFlags) {
    // Constants
    companion object {
        const val defaultFlags = 0
    }

    // Configuration properties
    val binding: ImageEditFragment

    /**
     * 300 ms is the time for a full 0-to-1 slide; a partial slide gets a proportional share.
     */
    private val animationDuration: Long = 300L  // Animation duration in ms
    /**
     * Height in pixels that stays visible when collapsed; it also sets a floor for minimumHeight.
     */
    private var collapsedHeight: Int = 0  // Collapsed state height
    /**
     * Only applyProgress writes this, and each new animator starts from it.
     */
    var progress: Float = 0f
        private set
    /**
     * The last slide offset from applyProgress; setTranslationY needs it to re-add the slide under
     * an outside translation.
     */
    private var offsetY: Float = 0f
    /**
     * The translation set from outside through setTranslationY; it is added to offsetY whenever
     * either one changes.
     */
    private var baseTranslationY: Float = 0f

    // State management
    var currentMode: StickerBackgroundType = StickerBackgroundType.TIME
        private set
    private var clickListener: OnClickListener? = null
    var interactiveListener: StickerLayoutListener? = null
    private var progressListener: ProgressListener? = null
    private val complicationRepository: PreferenceStore = PreferenceStore(context)
    /**
     * Supplies the lifecycle scope for every background load; while it is null, no load is started
     * and the filter adapter is not created.
     */
    var activity: FragmentActivity? = null
    /**
     * Handed to the complication sheet opened from the time section.
     */
    var createListener: androidx.fragment.app.Fragment? = null

    var filterAdapter: FilterAdapter? = null

    // Adapters
    private val bgAdapterDelegate: Lazy<Any?> = lazy(BottomMenuSupplier(this, 0))

    private val timePosAdapterDelegate: Lazy<Any?> = lazy(BottomMenuSupplier(this, 1))

    val bgAdapter: TileAdapter
        get() = bgAdapterDelegate.value as TileAdapter

    private val timePosAdapter: TimePositionAdapter
        get() = timePosAdapterDelegate.value as TimePositionAdapter

    /**
     * Replaced on every expand or collapse; the animator built in init is never started.
     */
    private var animator: ValueAnimator

    init {
        // Inflate and initialize the main view
        val rootView = LayoutInflater.from(context).inflate(R.layout.activity_bottom_menu_create, this, false)
        addView(rootView)

        // Ends construction with the resource name of any required child that the inflated layout
        // lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Look up the required child views
        val containerTabLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131427609)
            ?: missingView(2131427609)
        val layoutBGRMode = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131427891)
            ?: missingView(2131427891)
        val layoutFilterMode = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131427892)
            ?: missingView(2131427892)
        val layoutStickerMode = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131427893)
            ?: missingView(2131427893)
        val layoutTimeMode = ViewBindings.findChildViewById<NestedScrollView>(rootView, 2131427894)
            ?: missingView(2131427894)
        val lineView = ViewBindings.findChildViewById<View>(rootView, 2131427901)
            ?: missingView(2131427901)
        val bgRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131428291)
            ?: missingView(2131428291)
        val filterRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131428300)
            ?: missingView(2131428300)
        val stickerGroupRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131428307)
            ?: missingView(2131428307)
        val stickerItemRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131428308)
            ?: missingView(2131428308)
        val timePositionRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131428309)
            ?: missingView(2131428309)
        val bgTypeTabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, 2131428391)
            ?: missingView(2131428391)
        // These two text views are only checked for presence; they are not passed to the binding.
        ViewBindings.findChildViewById<TextView>(rootView, 2131428528) ?: missingView(2131428528)
        ViewBindings.findChildViewById<TextView>(rootView, 2131428530) ?: missingView(2131428530)
        val complicationName = ViewBindings.findChildViewById<TextView>(rootView, 2131428531)
            ?: missingView(2131428531)

        // Initialize view bindings
        binding = ImageEditFragment(
            rootView as FrameLayout,
            containerTabLayout,
            layoutBGRMode,
            layoutFilterMode,
            layoutStickerMode,
            layoutTimeMode,
            lineView,
            bgRecyclerView,
            filterRecyclerView,
            stickerGroupRecyclerView,
            stickerItemRecyclerView,
            timePositionRecyclerView,
            bgTypeTabLayout,
            complicationName,
        )

        // Apply custom attributes
        context.obtainStyledAttributes(attrs, R.styleable.BottomMenuCreateLayout).apply {
            // Index 0 of the styleable gives the collapsed height, and a missing attribute gives
            // 0.
            val size = getDimensionPixelSize(0, 0)
            setCollapsedHeight(size)
            minimumHeight = max(minimumHeight, size)
            recycle()
        }

        // Initialize animator
        animator = ValueAnimator.ofFloat(0f, 1f)

        // Initialize UI
        setMode(currentMode)

        // Handle initial layout
        if (height == 0) {
            // If not yet measured, wait for layout
            addOnLayoutChangeListener(LayoutChangeListener(this, 3))
        } else {
            // If already measured, apply immediately
            applyProgress(0f)
        }

        // Set up RecyclerViews
        timePositionRecyclerView.addItemDecoration(SpacingDecoration(12, 0, 12, 0))
        bgRecyclerView.addItemDecoration(SpacingDecoration(2, 2, 2, 2))
        val padding = AppUtils.dpToPx(8)
        // Only the sticker row's padding is converted with dpToPx; the other decorations get their
        // numbers as written.
        stickerItemRecyclerView.addItemDecoration(SpacingDecoration(padding, 0, padding, 0))
        filterRecyclerView.addItemDecoration(SpacingDecoration(4, 0, 4, 0))

        // Set click listener
        rootView.setOnClickListener(ClickHandler(1))
    }

    /**
     * These are declared after init, so they are not yet set while init calls setMode; this is
     * fine only because the starting TIME mode never touches them.
     */
    val stickerAdapter = WallpaperAdapter(true, MenuItemClickHandler(this, context))
    val stickerPickerAdapter = WallpaperAdapter(false, MenuItemClickHandler(context, this))

    // Mode Management
    fun setMode(mode: StickerBackgroundType, timePosition: TimePosition? = null, selectedBackground: Any? = null) {
        // All four sections are hidden first, so at most one is visible afterwards; ordinal 2
        // leaves every section hidden.
        currentMode = mode
        AppUtils.setGone(binding.layoutTimeMode)
        AppUtils.setGone(binding.layoutBGRMode)
        AppUtils.setGone(binding.layoutStickerMode)
        AppUtils.setGone(binding.layoutFilterMode)
        when (mode.ordinal) {
            // Time position
            0 -> {
                AppUtils.setVisible(binding.layoutTimeMode)
                // The selection is stored (a null default included), and then every row is redrawn
                // so that the old highlight is refreshed as well.
                timePosAdapter.selected = timePosition
                timePosAdapter.notifyItemRangeChanged(0, timePosAdapter.itemCount)

                binding.timePositionRecyclerView.adapter = timePosAdapter

                // Falls back to the no_complication string when no complication is stored.
                val name = complicationRepository.complication?.name ?: context.getString(R.string.no_complication)
                binding.complicationName.text = name

                binding.complicationName.setOnClickListener(ViewClickDispatcher(this, 25))
            }
            // Background
            1 -> {
                AppUtils.setVisible(binding.layoutBGRMode)
                AppUtils.setRoundedOutline(8, binding.containerTabLayout)
                val adapter = bgAdapter
                // The old row's index is read before the swap so that row can be redrawn, and the
                // new row is redrawn as selected.
                if (selectedBackground != null) {
                    val current = adapter.selected
                    if (current != null) {
                        val lastIndex = adapter.items.lastIndexOf(current)
                        adapter.notifyItemChanged(lastIndex)
                    }
                    adapter.selected = selectedBackground
                    adapter.notifyItemChanged(adapter.items.lastIndexOf(selectedBackground))
                }
                binding.bgRecyclerView.adapter = bgAdapter
                // This goes through the bgType setter, so each time the background section opens,
                // a LoadMenuItemsJob for SOLID is started.
                bgType = BgType.SOLID

                binding.bgTypeTabLayout.apply {
                    // Tabs are rebuilt on every entry so repeated calls don't add more tabs.
                    // Earlier listeners are cleared before the SelectionListener is added, so only
                    // one is registered.
                    removeAllTabs()
                    val titles = arrayListOf("Solid", "Gradient", "Gallery", "Clockfy")
                    titles.forEach {
                        val tab = newTab().apply {
                            setCustomView(R.layout.item_bg_type_tab_layout)
                            customView?.findViewById<TextView>(2131428488)?.text = it
                        }
                        addTab(tab)
                        // Only Solid gets the selected style here, matching the SOLID type set
                        // above.
                        if (it == "Solid") updateTabStyle(tab, true)
                    }
                    clearOnTabSelectedListeners()
                    addOnTabSelectedListener(SelectionListener(this@BottomMenuCreateLayout, 4))
                }
            }
            2 -> {}
            // Sticker
            3 -> {
                AppUtils.setVisible(binding.layoutStickerMode)
                binding.stickerRecyclerView.adapter = stickerAdapter
                binding.stickerPickerRecyclerView.adapter = stickerPickerAdapter
                // Sticker folders load on the IO dispatcher; with no activity set, nothing is
                // started.
                activity?.lifecycleScope?.launch(Dispatchers.IO) { LoadStickerFoldersJob(this@BottomMenuCreateLayout).load() }
            }
            // Filter
            4 -> {
                AppUtils.setVisible(binding.layoutFilterMode)

                // The adapter and FilterItemDecoration are created on the first visit with an
                // activity; later visits reuse them, so the decoration is not added twice.
                if (filterAdapter == null) {
                    filterAdapter = activity?.let { FilterAdapter(it.lifecycleScope, BottomMenuCallback(this, 0)) }

                    binding.filterRecyclerView.addItemDecoration(FilterItemDecoration())
                    binding.filterRecyclerView.adapter = filterAdapter
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Opens the section of a bottom-navigation item of the create screen.
     */
    fun showMenu(itemId: Int) {
        // Any other id maps to NONE, which setMode then handles by its ordinal.
        val mode = when (itemId) {
            R.id.menuTime -> StickerBackgroundType.TIME
            R.id.menuBackground -> StickerBackgroundType.BG
            R.id.menuSticker -> StickerBackgroundType.STICKER
            R.id.menuFilter -> StickerBackgroundType.FILTER
            else -> StickerBackgroundType.NONE
        }
        setMode(mode)
        // Always expands after switching, starting from wherever progress is now.
        animateExpand()
    }

    /**
     * A selected tab gets a drawable background behind its title, and an unselected one a plain
     * colour; both get the same rounded outline. Tabs without a custom title view are skipped.
     */
    fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        if (tab == null) {
            return
        }
        val title = tab.customView?.findViewById<TextView>(2131428488)
        val color: Int
        if (selected) {
            color = ContextCompat.getColor(context, 2131100596)
            title?.setBackgroundResource(2131231093)
        } else {
            color = ContextCompat.getColor(context, 2131099826)
            title?.setBackgroundColor(ContextCompat.getColor(context, 2131100580))
        }
        title?.setTextColor(color)
        if (title != null) {
            AppUtils.setRoundedOutline(7, title)
        }
    }

    var bgType: BgType = BgType.SOLID
        set(type) {
            field = type
            activity?.lifecycleScope?.launch(Dispatchers.IO) { LoadMenuItemsJob(type, this@BottomMenuCreateLayout).load() }
        }

    fun setOnProgressListener(l: ProgressListener?) {
        progressListener = l
    }
    /**
     * Wraps the lambda in a ProgressListener; either overload replaces the earlier listener.
     */
    fun setOnProgressListener(l: (Float) -> Unit) {
        progressListener = ProgressListener { p -> l.invoke(p) }
    }

    fun setCollapsedHeight(height: Int) {
        // minimumHeight is only ever raised, so setting a smaller collapsed height later keeps the
        // old minimum.
        collapsedHeight = height
        minimumHeight = max(minimumHeight, collapsedHeight)
    }

    fun applyProgress(f: Float) {
        progress = f

        // Calculate where the menu should be when progress reaches target
        // We want to move from current position (height) to final position (collapsedHeight)
        // based on progress value
        val totalDistance = height - collapsedHeight

        // With height 600 and collapsedHeight 120, the travel is 480: progress 0 moves the panel
        // down 480 so 120 stays visible, 0.5 moves it 240, and 1 moves it 0. While height is still
        // 0, init waits for a layout change before the first call.
        offsetY = (1 - progress) * totalDistance
        // Calls super so that the override below does not take the slide offset as an outside
        // translation.
        super.setTranslationY(offsetY + baseTranslationY)
        progressListener?.invoke(f)
    }

    fun animateCollapse() {
        // A running animation is cancelled first so that only the new animator drives progress.
        if (animator.isRunning) {
            animator.cancel()
        }

        animator = ValueAnimator.ofFloat(progress, 0f).apply {
            addUpdateListener(MenuAnimationListener(this@BottomMenuCreateLayout, 0))
        }
        // Starting from progress 0.6, a collapse takes 300 × 0.6 = 180 ms, so the speed is the
        // same wherever it starts.
        animator.duration = (animationDuration * progress).toLong()
        animator.start()
    }
    fun animateExpand() {
        if (animator.isRunning) {
            animator.cancel()
        }

        animator = ValueAnimator.ofFloat(progress, 1f).apply {
            addUpdateListener(MenuAnimationListener(this@BottomMenuCreateLayout, 1))
        }
        // Starting from progress 0.6, an expand takes 300 × 0.4 = 120 ms; from progress 1 it takes
        // 0 ms.
        animator.duration = (animationDuration * (1 - progress)).toLong()
        animator.start()
    }
    /**
     * Stores the listener in clickListener without calling the superclass.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    override fun setTranslationY(translationY: Float) {
        // An outside translation is summed with the slide offset rather than replacing it, so it
        // neither undoes the slide nor is undone by applyProgress.
        baseTranslationY = translationY
        super.setTranslationY(offsetY + baseTranslationY)
    }
}
