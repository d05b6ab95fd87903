/*
 * Shows watch-face previews in a horizontal pager, starting from the one item passed in the
 * intent. initExtras reads that item, an optional category and a sort number, and starts a load
 * for the sort, the category, or both. setupViews builds the title from the same values and
 * resizes the pager only for rectangular watches. observeData puts the single passed item into the
 * adapter, then connects the view model's live data to PreviewCallback and ItemCallback instances.
 * All of these read fields that initExtras fills, and initExtras reads preferenceHelper, which
 * onCreate sets.
 */
package com.calteren.watchface.ui.activity

import android.os.Build
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calteren.watchface.R
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.HomePreviewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import databinding.ItemWatchRectangleBinding
import extensions.clicks
import initializers.ActivityValueProvider
import initializers.ValueProvider
import listeners.ItemCallback
import listeners.PreviewCallback
import app.preview.PreviewClickListener
import app.preview.SwitchClickListener
import analytics.AnalyticsHelper
import app.home.preview.HomePreviewAdapter
import pager.PreviewPageChangeCallback
import preference.PreferenceHelper
import app.storage.ShapeType
import app.home2.CategoryViewModel
import base.BindingActivity
import android.os.Bundle
import app.home.observe
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.data.Resource
import app.di.ActivityComponentImpl

@AndroidEntryPoint
class ItemWatchRectanglePreviewActivity : BindingActivity<ItemWatchRectangleBinding>() {

    /**
     * Activity-scoped and created on first access, so every extension getter below reads the same
     * instance.
     */
    private val viewModel by viewModels<CategoryViewModel>()
    /**
     * Created on first use, so setupViews and observeData share one instance. It is public and is
     * also returned by previewAdapter().
     */
    val adapter: HomePreviewAdapter by lazy(ValueProvider(3))
    /**
     * Built on first access, which happens in setupViews when the transformer is set on the pager.
     */
    private val transform: ViewPager2.PageTransformer by lazy(ActivityValueProvider(this, 2))
    private var previewModel: HomePreviewModel? = null
    private var categoryModel: CategoryHomeModel? = null

    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Stays -1 when the intent has no EXTRA_SORT. Only values above DEFAULT_SORT start a sort
     * load, and 1 to 3 choose a title.
     */
    private var sortOrder: Int = -1
    /**
     * Null until initExtras runs. Any value other than RECTANGLE leaves the pager's layout params
     * unchanged.
     */
    private var shape: ShapeType? = null

    companion object {
        const val DEFAULT_SORT = 0
    }

    /** Hilt's member injection of this screen: the preferences are set before the setup hooks run. */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate. The provider's result is cast to PreferenceHelper.
        preferenceHelper = (generatedComponent() as ActivityComponentImpl).applicationComponent
            .preferenceStoreProvider.get() as PreferenceHelper
        super.onCreate(savedInstanceState)
    }

    /**
     * Public access to the private view model for code that holds this activity.
     */
    fun viewModel(): CategoryViewModel = viewModel

    fun previewAdapter(): HomePreviewAdapter = adapter

    // The view model's members under the names this screen uses.
    private fun CategoryViewModel.putValue(sort: Int, isPaging: Boolean) = loadBySort(sort, isPaging)

    /**
     * Forwards to loadByCategory with the same arguments.
     */
    private fun CategoryViewModel.loadCategory(model: CategoryHomeModel, isPaging: Boolean) =
        loadByCategory(model, isPaging)

    /** Sort and category loads both post the whole list so far here: callback 0 shows it. */
    private val CategoryViewModel.sortData get() = previewItems.map { Resource.success(it) }

    /** Pages are not posted one by one, so the appending callback 1 gets nothing. */
    private val CategoryViewModel.categoryData get() = MutableLiveData<Resource<List<HomePreviewModel>>>()

    /**
     * Observed by PreviewCallback 2 in observeData.
     */
    private val CategoryViewModel.stateData get() = favouriteState

    /**
     * Observed by ItemCallback 4 in observeData.
     */
    private val CategoryViewModel.eventData get() = actionEvent


    override fun getViewBinding(): ItemWatchRectangleBinding =
        ItemWatchRectangleBinding.inflate(layoutInflater)

    override fun initExtras() {
        // API 33 and up use the typed overload. Older APIs read an untyped Parcelable and
        // safe-cast it, so an extra of another type becomes null. Any exception also gives null,
        // and the adapter is then left unseeded.
        previewModel = intent?.let {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("EXTRA_ITEM_TODO", HomePreviewModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("EXTRA_ITEM_TODO") as? HomePreviewModel
                }
            } catch (e: Exception) {
                null
            }
        }
        // Follows the same pattern as the preview item. A missing or unreadable category leaves
        // categoryModel null, and no category load runs.
        categoryModel = intent?.let {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("EXTRA_CATEGORY", CategoryHomeModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("EXTRA_CATEGORY") as? CategoryHomeModel
                }
            } catch (e: Exception) {
                null
            }
        }
        // Reads the sort extra, falling back to -1.
        sortOrder = intent.getIntExtra("EXTRA_SORT", -1)
        shape = preferenceHelper.watchShape


        // 0 and -1 start no load. For example, EXTRA_SORT = 2 calls loadBySort(2, false).
        if (sortOrder > DEFAULT_SORT) viewModel.putValue(sortOrder, false)
        // Runs independently of the sort check, so a sort above 0 together with a category starts
        // two loads.
        categoryModel?.let { viewModel.loadCategory(it, false) }
    }

    override fun setListeners() {
        binding.apply {
            favoriteBtn.setOnClickListener(PreviewClickListener(this@ItemWatchRectanglePreviewActivity, 2))
            settingBtn.setOnClickListener(PreviewClickListener(this@ItemWatchRectanglePreviewActivity, 0))
            positionBtn.setOnClickListener(SwitchClickListener(4, binding, this@ItemWatchRectanglePreviewActivity))
            btnShare.clicks(PreviewCallback(this@ItemWatchRectanglePreviewActivity, 3))
            closeBtn.setOnClickListener(PreviewClickListener(this@ItemWatchRectanglePreviewActivity, 1))
        }

    }

    override fun setupViews() {
        binding.imageCrop.hideViews()
        // A category title always wins. Without one, sort 2 shows the most-popular text, while 0,
        // -1 or any value above 3 shows the lightweight text.
        val title = when (sortOrder) {
            1 -> categoryModel?.title ?: getString(R.string.text_sort_newest)
            2 -> categoryModel?.title ?: getString(R.string.text_sort_most_popular)
            3 -> categoryModel?.title ?: getString(R.string.text_sort_colorful)
            else -> categoryModel?.title ?: getString(R.string.text_sort_lightweight)
        }
        binding.layoutTitle.text = title
        // A height of 0 means match-constraint. Together with matchConstraintPercentHeight, the
        // height becomes 63% of the parent's height, sitting between layoutHome's top and bottom.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            0
        )
        if (shape == ShapeType.RECTANGLE) {

            layoutParams.topToTop = binding.layoutHome.id
            layoutParams.bottomToBottom = binding.layoutHome.id

            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.matchConstraintPercentHeight = 0.63f
            binding.viewPager.layoutParams = layoutParams
        }
        binding.viewPager.apply {
            this.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            this.adapter = this@ItemWatchRectanglePreviewActivity.adapter
            // Pages can draw outside the pager's bounds. offscreenPageLimit 2 keeps two pages on
            // each side laid out, so neighbours stay visible while the transformer moves them.
            this.clipChildren = false
            this.offscreenPageLimit = 2
            this.setPageTransformer(transform)
            (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            registerOnPageChangeCallback(PreviewPageChangeCallback(this@ItemWatchRectanglePreviewActivity, binding, 2))
        }
        // Logged every time setupViews runs.
        AnalyticsHelper.logEvent(this, "View_Preview_Watch")
    }

    override fun observeData() {

        // Seeds the adapter with only the tapped item, so the pager has a page before any load
        // result is posted.
        if (previewModel != null) {
            val previewList = arrayListOf(previewModel!!) // Tạo danh sách chứa 1 phần tử
            adapter.setItems(previewList)
        }

        viewModel.let {
            it.sortData.observe(this, PreviewCallback(this, 0))
            it.categoryData.observe(this, PreviewCallback(this, 1))
            it.stateData.observe(this, PreviewCallback(this, 2))
            it.eventData.observe(this, ItemCallback(4))
        }
    }

}
