/*
 * Shows watch faces in a horizontal pager so the user can browse them and apply, edit, save,
 * share, favourite or like the one on screen. The faces come from the intent's extras: a single
 * face, a category, a sort code, or a mix of these. Those extras are read into fields and passed
 * to CategoryViewModel, which loads the list. The pager then shows whatever list the view model
 * publishes and reports each page change back to it. The action buttons act on the page the view
 * model is tracking or the pager's current index, and the screen closes once an apply succeeds.
 */
package com.calteren.watchface.ui.activity

import app.home.preview.PreviewListAdapter
import app.analytics.AnalyticsLogger
import android.os.Parcelable
import android.support.v4.media.session.b_2
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import base.BindingActivity
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.HomePreviewModel
import dagger.hilt.android.AndroidEntryPoint
import com.calteren.watchface.databinding.ItemWatchPreviewBinding
import util.AppUtils
import java.util.ArrayList
import javax.inject.Inject
import kotlin.math.abs
import app.storage.PreferenceStore
import app.storage.ShapeType
import app.home2.CategoryViewModel
import android.os.Bundle
import app.di.ActivityComponentImpl
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogHolder
import app.preview.LoadPreviewCoroutine
import app.preview.WatchPreviewClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ItemWatchPreviewActivity :
    BindingActivity<ItemWatchPreviewBinding>() {

    private var previewItem: HomePreviewModel? = null
    private var category: CategoryHomeModel? = null
    private var shape: ShapeType? = null
    /**
     * Stays -1 when the intent has no sort extra. Only positive values trigger a sort load, and
     * only 1, 2 and 3 pick their own title.
     */
    private var sortOrder = -1
    val viewModel: CategoryViewModel by viewModels()

    val previewAdapter: PreviewListAdapter by lazy {
        PreviewListAdapter {}
    }

    /**
     * Scales each page by its distance from the centre. At position 0, r is 1 and the scale is
     * 1.0. At ±0.5 the scale is 0.925, and at ±1 it is 0.85. Pages beyond one step, such as
     * position 2, shrink further to 0.7.
     */
    private val pageTransformer by lazy {
        CompositePageTransformer().apply {
            addTransformer { page, position ->
                val r: Float = 1 - abs(position)
                page.scaleY = 0.85f + r * 0.15f
                page.scaleX = 0.85f + r * 0.15f
            }
        }
    }

    @Inject
    lateinit var preferenceHelper: PreferenceStore

    /** Hilt's member injection of this screen: the preferences are set before the setup hooks run. */
    override fun onCreate(savedInstanceState: Bundle?) {
        preferenceHelper = (generatedComponent() as ActivityComponentImpl).applicationComponent
            .preferenceStoreProvider.get() as PreferenceStore
        super.onCreate(savedInstanceState)
    }

    override fun createViewBinding() = ItemWatchPreviewBinding.inflate(layoutInflater)

    override fun readIntentExtras() {
        // Any failure while reading the extras leaves the value null
        previewItem = intent?.let {
            try {
                if (b_2.L()) {
                    it.getParcelableExtra("EXTRA_ITEM_TODO", HomePreviewModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("EXTRA_ITEM_TODO") as? HomePreviewModel
                }
            } catch (e: Exception) {
                null
            }
        }
        category = intent?.let {
            try {
                if (b_2.L()) {
                    it.getParcelableExtra("EXTRA_CATEGORY", CategoryHomeModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("EXTRA_CATEGORY") as? CategoryHomeModel
                }
            } catch (e: Exception) {
                null
            }
        }
        // Read directly from the intent, unlike the two parcelable extras above.
        sortOrder =
            intent.getIntExtra("EXTRA_SORT", -1)

        shape = preferenceHelper.watchShape
        // A sort code and a category can both arrive, and then both loads are requested, sort
        // first.
        if (sortOrder > 0) viewModel.loadBySort(sortOrder, false)
        category?.let { viewModel.loadByCategory(it, false) }
        // A face opened from a Home row is the face shown, as a category's faces are.
        previewItem?.let { viewModel.items.add(it) }
    }

    override fun bindListeners() = with(binding) {

        ivBack.setOnClickListener { finish() }
        // Disabling the button stops a second apply from starting while the first send is still
        // pending.
        btnApply.setOnClickListener {
            viewModel.applyWatchFace()
            // LoadPreviewCoroutine saves the face shown and sends it to the paired watch; the button
            // and the dialog come back once the send is answered.
            btnApply.isEnabled = false
            DialogHolder.showLoading(this@ItemWatchPreviewActivity)
            // Launched in lifecycleScope, so the send coroutine is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch(Dispatchers.Main, block = LoadPreviewCoroutine(this@ItemWatchPreviewActivity,
                binding, DialogHolder.dialog, null) as suspend CoroutineScope.() -> Unit)
        }
        btnEdit.setOnClickListener(WatchPreviewClickListener(this@ItemWatchPreviewActivity, 0))

        AppUtils.setOnClick(btnSave) {
            // Saves by the pager's current index, not by the position last reported through
            // selectPage.
            viewModel.saveWatchFace(vpShowwatch.currentItem)
        }

        AppUtils.setOnClick(btnShare) {
            viewModel.shareWatchFace()
        }

        btnFavourite.setOnClickListener {
            viewModel.toggleFavourite()
        }
        rlLike.setOnClickListener { viewModel.likeWatchFace() }
    }

    override fun setupViews() = with(binding) {
        watchScrollPreview.hideViews()
        // Any sort code other than 1, 2 or 3, including the default -1, falls back to the last
        // string id.
        val title = when (sortOrder) {
            1 -> 2132017433
            2 -> 2132017432
            3 -> 2132017419
            else -> 2132017424
        }
        // A category's title wins when it is non-null. Otherwise the title comes from the sort
        // code.
        binding.tvTitle.text = category?.title ?: getString(title)
        // Rectangular watches: the pager spans the anchor's height at a fixed percentage
        val rect = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
        rect.topToTop = binding.rlLike.id
        rect.bottomToBottom = binding.rlLike.id
        rect.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        rect.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        rect.matchConstraintPercentHeight = 0.6243f
        // Only rectangular watches get these params. Other shapes keep the layout the binding
        // inflated.
        if (shape == ShapeType.RECTANGLE) binding.vpShowwatch.layoutParams = rect

        vpShowwatch.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = previewAdapter
            // With clipping off and two offscreen pages kept, the scaled neighbours stay created
            // and visible on each side of the current page.
            setClipChildren(false)
            offscreenPageLimit = 2
            this.setPageTransformer(pageTransformer)
            (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the view model's idea of the shown face in step with swipes, so
                    // favourite, like, share and apply act on that face.
                    viewModel.selectPage(position)
                }
            })
        }
        AnalyticsLogger.logEvent(this@ItemWatchPreviewActivity, "View_Preview_Watch")
    }

    override fun observeViewModel() {
        // Puts the single passed-in face on screen right away, before the view model publishes
        // anything. A later previewItems emission submits its own list in its place.
        previewItem?.let {
            val arr = ArrayList<HomePreviewModel>()
            arr.add(it)
            previewAdapter.submitList(arr)
        }

        viewModel.previewItems.observe(this) { items ->
            previewAdapter.submitList(items)
        }
        viewModel.favouriteState.observe(this) { isFavourite ->
            binding.btnFavourite.isSelected = isFavourite == true
        }
        viewModel.applyResult.observe(this@ItemWatchPreviewActivity) { success ->
            if (success == true) finish()
        }

        viewModel.actionEvent.observe(this) {

        }
    }

}
