/*
 * Feeds a RecyclerView home screen whose rows are picked by the class of each entry in items:
 * banner, category, preview pager, new, favourite and download models. onCreateViewHolder inflates
 * a layout for each row type, choosing a circle or square variant from style, requires certain
 * view ids, and wraps the views in binding objects and holder classes. onBindViewHolder then
 * dispatches on the holder class. Row content does not come from items: the binds read the shared
 * lists categories, previews and previewsSecondary, or fields on the holder, so those lists must
 * be filled before rows bind. The slot rows inflate one preview layout per item through
 * FilterPresets, place it with ConstraintLayout params, and attach clock-specific setters and
 * click listeners that carry this adapter, while replacePreview stops rebinding from stacking
 * views.
 */
package app.home.preview

import com.calteren.watchface.databinding.BannerBinding
import com.calteren.watchface.databinding.HomePreviewItemBinding
import com.calteren.watchface.databinding.PreviewBindingCircle
import com.calteren.watchface.databinding.PreviewBindingSquare
import app.db.CategoryBinding
import app.db.MultiHolder
import app.home.HomeFragmentAction
import app.home.HomeItemClickHandler
import app.storage.FilterPresets
import app.storage.ShapeType
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.customview.GradientTextView
import com.calteren.watchface.customview.RippleLayout
import com.calteren.watchface.customview.scrollviewpager.AutoScrollPagerView
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock
import com.calteren.watchface.data.model.HomeBannerModel
import com.calteren.watchface.data.model.HomeCategoryModel
import com.calteren.watchface.data.model.HomeDowloadModel
import com.calteren.watchface.data.model.HomeFavouriteModel
import com.calteren.watchface.data.model.HomeNewModel
import com.calteren.watchface.data.model.HomePreviewModel
import app.dispatch.WatchFaceHelpers

/**
 * The constructor takes the row style and the click handlers. style is read only when holders are
 * created: ShapeType.CIRCLE selects the circle layouts, and any other value, null included,
 * selects the square ones. Of the handlers, the shown code passes only itemCategoryClick on, into
 * newListAdapter. Listeners built during bind receive the adapter itself plus a number instead.
 * Holders are also given this adapter, and the bind code reads the shared lists through
 * holder.adapter.
 */
class HomeAdapter(
    val scope: HomeFragmentAction?,
    val onBannerClick: HomeItemClickHandler?,
    val style : ShapeType?,
    val onClick: HomeItemClickHandler,
    val onItemRectangleClick: HomeItemClickHandler,
    val itemCategoryClick: HomeItemClickHandler,
    val onSeeAllCategoryClick: HomeItemClickHandler,
    val onSeeAllNewListClick: HomeItemClickHandler,

    ) :  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sets row count and row type only: getItemViewType looks at each element's class, and no bind
     * branch reads an element from this list. For example, items holding a HomeBannerModel, a
     * HomeNewModel and a String give types 1, 4 and 1, so three rows, the last falling back to a
     * banner.
     */
    val items = ArrayList<Any>()
    /**
     * Read by both preview pager rows (ExtraHolder and ViewPagerHolder), which cast the whole list
     * to List<HomePreviewModel>. That cast is unchecked, so elements of another class are not
     * caught when the list is handed to the pager adapter. Every preview pager row shows this same
     * list, because bind ignores the position.
     */
    val categories = ArrayList<Any>()
    /**
     * Feeds both three-slot new rows (SecondaryItemHolder and ItemHolder). Each element is cast to
     * HomePreviewModel when the loop reaches it, so an element of another class throws
     * ClassCastException during bind. Only indices 0, 1 and 2 build a preview; any later entries
     * are cast and then skipped.
     */
    val previews = ArrayList<Any>()
    /**
     * Same contract as previews, but read only by SingleSlotHolder, the circle favourite row. The
     * square favourite row binds through PreviewSlotsHolder.bindPreviews instead.
     */
    val previewsSecondary = ArrayList<Any>()
    val newItems = ArrayList<Any>()
    val favouriteItems = ArrayList<Any>()

    /**
     * Built lazily on the first category bind. After that, every category row reuses this one
     * CategoryGridAdapter, which the category list result (HomeItemClickHandler 6) fills.
     */
    val newListAdapter: Lazy<CategoryGridAdapter> = lazy {
        CategoryGridAdapter(itemCategoryClick)
    }

    /**
     * Holds the row-type numbers shared by getItemViewType and onCreateViewHolder, plus
     * replacePreview, which the slot binds call so that only one preview per target survives
     * rebinding.
     */
    companion object {
        /**
         * The type numbers only need to be distinct and to match between the two methods.
         * RecyclerView does not read their values, so changing one here changes both sides at
         * once.
         */
        private const val VIEW_TYPE_BANNER = 1
        private const val VIEW_TYPE_CATEGORY = 2
        private const val VIEW_TYPE_PREVIEW = 3
        private const val VIEW_TYPE_NEW = 4
        private const val VIEW_TYPE_FAVOURITE = 5
        private const val VIEW_TYPE_DOWNLOAD = 6

        /** Adds view to parent in place of the preview added before for the same target. */
        fun replacePreview(parent: ViewGroup, target: View, view: View) {
            (target.getTag(R.id.view_preview) as? View)?.let { parent.removeView(it) }
            // The key is set on the target, not on the parent, so the lookup works whether the
            // preview is added into the target itself or into a container beside it. Without
            // storing the view, a recycled holder would keep the old preview and stack a new one
            // on each bind. View.setTag(int, Object) requires the key to be a resource id, which
            // R.id.view_preview is.
            target.setTag(R.id.view_preview, view)
            // addView(view) keeps the view's own layoutParams when it has any. Callers must
            // therefore set the ConstraintLayout params before this call, or the view is added
            // with the parent's default params.
            parent.addView(view)
        }
    }

    /**
     * The row count comes only from items, so filling categories, previews or previewsSecondary
     * alone adds no rows.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The checks run in order and the first matching class wins. Anything not listed, such as a
     * plain String, becomes a banner row, so an unknown entry does not throw here but shows up as
     * a banner.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HomeBannerModel -> VIEW_TYPE_BANNER
            is HomeCategoryModel -> VIEW_TYPE_CATEGORY
            is HomePreviewModel -> VIEW_TYPE_PREVIEW
            is HomeNewModel -> VIEW_TYPE_NEW
            is HomeFavouriteModel -> VIEW_TYPE_FAVOURITE
            is HomeDowloadModel -> VIEW_TYPE_DOWNLOAD
            else -> VIEW_TYPE_BANNER
        }
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder fixed from the view type and the
     * style. position is never read: each row reads shared adapter lists or holder fields, so two
     * rows of the same type show the same content. Kotlin's when takes the first branch that
     * matches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FirstBannerViewHolder -> {
                // Banner rows take their data from the holder's own banners field and their pager
                // adapter from holder.lazyAction. As a Lazy, that adapter is created once per
                // holder and reused when the holder is rebound. The adapter is set before setData
                // is called.
                val binding = (holder as FirstBannerViewHolder).binding
                (binding.primary as AutoScrollPagerView).setAdapter(holder.lazyAction.value)
                AutoScrollPagerView.setData(binding.primary as AutoScrollPagerView, holder.banners)
            }
            is SecondBannerViewHolder -> {
                // The same two steps as FirstBannerViewHolder. onCreateViewHolder creates this
                // class whenever style is not CIRCLE.
                val binding = (holder as SecondBannerViewHolder).binding
                (binding.primary as AutoScrollPagerView).setAdapter(holder.lazyAction.value)
                AutoScrollPagerView.setData(binding.primary as AutoScrollPagerView, holder.banners)
            }
            is CategoryViewHolder -> {
                val binding = holder.binding
                // hostFragment holds holder.adapter, which is this HomeAdapter. The same
                // newListAdapter is attached to every category row: the first category bind
                // creates it and later binds reuse it.
                val hostFragment = holder.adapter
                // The listener carries 0. It is rebuilt on every bind and replaces the previous
                // one, because a View holds only one click listener.
                binding.secondary.setOnClickListener(ActionClickListener(hostFragment, 0))
                (binding.primary as RecyclerView).setAdapter(hostFragment.newListAdapter.value)
            }
            is ExtraHolder -> {
                (holder.lazyFirst.value as PreviewListAdapter).submitList(holder.adapter.categories as List<HomePreviewModel>)
                // lazyFirst is used twice: first as a PreviewListAdapter to receive categories,
                // then as the pager's adapter. The same instance therefore holds the list and is
                // attached, and the list is submitted before the pager gets its adapter.
                val binding = holder.item
                val pager = binding.viewPager
                // All pager settings are applied again on each bind, so a recycled holder ends up
                // configured the same way whatever its earlier state.
                pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                pager.setAdapter(holder.lazyFirst.value as RecyclerView.Adapter<*>)
                pager.setClipChildren(false)
                // ViewPager2 keeps this many pages laid out on each side of the current one. With
                // 2 and the pager on page 0, pages 0, 1 and 2 exist; on page 5, pages 3 to 7 do.
                pager.setOffscreenPageLimit(2)
                // The cast on the next line relies on ViewPager2 holding its inner RecyclerView as
                // child 0.
                pager.setPageTransformer(holder.lazySecond.value as ViewPager2.PageTransformer)
                (pager.getChildAt(0) as RecyclerView).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER)
                // A new callback is made on each bind with argument 0, while the square pager row
                // uses 1.
                val indexChange = IndexChangeHandler(0)
                (pager.getTag(R.id.viewpage) as? ViewPager2.OnPageChangeCallback)?.let { pager.unregisterOnPageChangeCallback(it) }
                // The previous callback is found through the pager's tag and unregistered first.
                // Without that step, each rebind of a recycled holder would register one more
                // callback, and every page change would reach all of them. Storing the new
                // callback here lets the next bind remove it.
                pager.setTag(R.id.viewpage, indexChange)
                pager.registerOnPageChangeCallback(indexChange)
                // Every bind jumps back to the first page without animation, so the row does not
                // keep its page when it is rebound. The callback is registered before the jump, so
                // it is told about the jump when the pager was on another page.
                pager.setCurrentItem(0, false)
                // R.id.click is looked up on the item view at each bind. onCreateViewHolder has
                // already thrown if the layout lacked that id, so this lookup finds a view. The
                // listener carries 5.
                holder.itemView.findViewById<View>(R.id.click).setOnClickListener(ActionClickListener(holder.adapter, 5))
            }
            is ViewPagerHolder -> {
                (holder.lazyFirst.value as HomePreviewAdapter).setItems(holder.adapter.categories as List<HomePreviewModel>)
                // Square counterpart of the circle pager row. categories go to a
                // HomePreviewAdapter through setItems instead of submitList, and the pager comes
                // from binding.fourth; the steps after that mirror the circle branch.
                val binding = holder.item
                val pager = binding.fourth as ViewPager2
                pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                pager.setAdapter(holder.lazyFirst.value as RecyclerView.Adapter<*>)
                pager.setClipChildren(false)
                pager.setOffscreenPageLimit(2)
                pager.setPageTransformer(holder.lazySecond.value as ViewPager2.PageTransformer)
                (pager.getChildAt(0) as RecyclerView).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER)
                // Argument 1 here, against 0 in the circle row. The tag handling that follows is
                // the same, so each pager has at most one of these callbacks registered by this
                // code.
                val indexChange = IndexChangeHandler(1)
                (pager.getTag(R.id.viewpage) as? ViewPager2.OnPageChangeCallback)?.let { pager.unregisterOnPageChangeCallback(it) }
                pager.setTag(R.id.viewpage, indexChange)
                pager.registerOnPageChangeCallback(indexChange)
                pager.setCurrentItem(0, false)
                (binding.second as View).setOnClickListener(ActionClickListener(holder.adapter, 6))
            }
            is SecondaryItemHolder -> {
                // The first three previews fill the three slots of the row
                holder.adapter.previews.forEachIndexed({ index,item   ->
                    item as HomePreviewModel
                    // binding is the holder's single binding; all three slots and the row click
                    // are set on it.
                    val binding = holder.item
                    // Slot 0 differs from slots 1 and 2: its preview is added inside firstTarget
                    // itself and is given a 0.66 width percent, while the other slots add into
                    // container.
                    if (index == 0 ) {
                        // resolveThumbnailRes returns a layout resource id or null, based on the
                        // item's type, style and image. On null nothing is inflated or replaced,
                        // so a preview added by an earlier bind of this holder stays in the slot.
                        // For this slot the click listener is not updated either.
                        val layout = FilterPresets.resolveThumbnailRes(item.type, item.style, item.image)
                        layout?.let {
                            // Inflating with a null root drops the layout_ attributes of the
                            // inflated root, which is why fresh ConstraintLayout params are built
                            // next.
                            val view = LayoutInflater.from(binding.root.context).inflate(it,null,false)
                            // A width and height of 0 mean match constraints: the view is sized by
                            // the four edges pinned to firstTarget, so it sits centred over the
                            // target, and the 1:1 ratio keeps it square.
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.firstTarget.id
                            layout.startToStart = binding.firstTarget.id
                            layout.endToEnd = binding.firstTarget.id
                            layout.bottomToBottom = binding.firstTarget.id
                            layout.dimensionRatio = "1:1"
                            layout.matchConstraintPercentWidth = 0.66F
                            view.layoutParams = layout
                            // Parent and target are both firstTarget, so the preview becomes a
                            // child of that view, and its tag there lets the next bind remove it.
                            // After this, R.id.view_preview inside the inflated layout decides
                            // which setup runs. Each as? check below is skipped when that view is
                            // of another class or absent, so a layout whose view_preview is none
                            // of these clocks gets only the click listener.
                            replacePreview(binding.firstTarget, binding.firstTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                // Live clocks are loaded through WatchFaceHelpers, with a Glide
                                // request manager bound to the clock's context.
                                WatchFaceHelpers.loadGifPreview(item,Glide.with(it.context),it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 17))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), HomePreviewBackgroundUpdater(item, clock, 17))

                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                // Emotion clocks get two calls to b_2.S: the image path with 21,
                                // and the over-image path with 22. Items of type 4 get a third
                                // call, with the over-image path again and 23. A type 4 item in
                                // this slot therefore makes three calls, and any other type makes
                                // two.
                                b_2.S(view.context, item.getPathImageServer(), EmotionClockBitmapSetter(it, 21))
                                b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 22))
                                if(item.type ==4){
                                    b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 23))
                                }
                            }
                            // In this row the slots use 17, 18 and 19 for the pixel, neon and
                            // click code, and 21 to 29 for the emotion setters. Here the click
                            // listener is set only when a layout was resolved.
                            binding.firstTarget.setOnClickListener(
                                HomePreviewClickListener(
                                    holder.adapter,
                                    item,
                                    17
                                )
                            )
                        }
                    }
                    // Slot 1 adds its preview into container as a sibling of secondTarget, with no
                    // width percent, so the square fills the target's shorter side.
                    if (index == 1) {
                        val layout = FilterPresets.resolveThumbnailRes(item.type, item.style, item.image)
                        layout?.let {
                            val view = LayoutInflater.from(binding.root.context).inflate(it,null,false)
                            // Example: with secondTarget at 240 by 180, the four edge constraints
                            // and the 1:1 ratio give a 180 by 180 preview centred over the target.
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.secondTarget.id
                            layout.startToStart = binding.secondTarget.id
                            layout.endToEnd = binding.secondTarget.id
                            layout.bottomToBottom = binding.secondTarget.id
                            layout.dimensionRatio = "1:1"
                            view.layoutParams = layout
                            // The tag stays on secondTarget while the view goes into container, so
                            // the next bind still finds this preview and removes it from
                            // container.
                            replacePreview(binding.container, binding.secondTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                WatchFaceHelpers.loadGifPreview(item,Glide.with(it.context),it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 18))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), HomePreviewBackgroundUpdater(item, clock, 18))

                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                // The same three-call pattern as slot 0, with 24, 25 and, for type
                                // 4, 26.
                                b_2.S(view.context, item.getPathImageServer(), EmotionClockBitmapSetter(it, 24))
                                b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 25))
                                if(item.type ==4){
                                    b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 26))
                                }
                            }
                        }
                        // Unlike slots 0 and 2, this listener is set outside the let, so it is
                        // replaced with the current item even when no layout resolves.
                        binding.secondTarget.setOnClickListener(
                            HomePreviewClickListener(
                                holder.adapter,
                                item,
                                18
                            )
                        )
                    }
                    // Slot 2 repeats slot 1 with thirdTarget and the numbers 19 and 27 to 29. Its
                    // click listener is set only inside the let.
                    if (index == 2) {
                        val layout = FilterPresets.resolveThumbnailRes(item.type, item.style, item.image)
                        layout?.let {
                            val view = LayoutInflater.from(binding.root.context).inflate(it,null,false)
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.thirdTarget.id
                            layout.startToStart = binding.thirdTarget.id
                            layout.endToEnd = binding.thirdTarget.id
                            layout.bottomToBottom = binding.thirdTarget.id
                            layout.dimensionRatio = "1:1"
                            view.layoutParams = layout
                            replacePreview(binding.container, binding.thirdTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                WatchFaceHelpers.loadGifPreview(item,Glide.with(it.context),it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 19))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), HomePreviewBackgroundUpdater(item, clock, 19))

                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                b_2.S(view.context, item.getPathImageServer(), EmotionClockBitmapSetter(it, 27))
                                b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 28))
                                if(item.type ==4){
                                    b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 29))
                                }
                            }
                            binding.thirdTarget.setOnClickListener(
                                HomePreviewClickListener(
                                    holder.adapter,
                                    item,
                                    19
                                )
                            )
                        }
                    }
                    // This runs once per element of previews and sets the same listener with 8
                    // each time. With an empty previews list the loop body never runs, so neither
                    // the slots nor firstClick are bound.
                    binding.firstClick.setOnClickListener(
                        ActionClickListener(
                            holder.adapter,
                            8
                        )
                    )
                })

            }
            is ItemHolder -> {
                // Square new row: the same loop over previews, but layouts come from
                // resolveIconRes and slot 0 is laid out against anchor.
                holder.adapter.previews.forEachIndexed({ index,item   ->
                    item as HomePreviewModel
                    val binding = holder.item
                    if (index == 0) {
                        // resolveIconRes, not resolveThumbnailRes, picks the layout here. A null
                        // result again leaves any earlier preview in place, along with its click
                        // listener.
                        val layout = FilterPresets.resolveIconRes(item.type, item.style, item.image)
                        layout?.let {
                            // The null root again discards the root's layout_ attributes, so the
                            // params built below are the only ones the preview gets.
                            val view = LayoutInflater.from(binding.root.context).inflate(
                                it,
                                null, false
                            )
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.firstTarget.id
                            layout.startToStart = binding.firstTarget.id
                            // Slot 0 ends at the start of anchor rather than at its own end, so
                            // its horizontal span runs from firstTarget's start to anchor. For
                            // this reason onCreateViewHolder builds PreviewBindingSquare with
                            // anchor.
                            layout.endToStart = binding.anchor.id
                            layout.bottomToBottom = binding.firstTarget.id
                            // The ratio is width to height, so height is width times 448/368;
                            // 0.66964287 is 300/448 to float precision. For example, a preview 300
                            // wide comes out about 365 tall.
                            layout.dimensionRatio = "368:448"
                            layout.matchConstraintPercentWidth = 0.66964287f
                            view.layoutParams = layout
                            // firstTarget is both parent and tag holder, as in the circle row.
                            replacePreview(binding.firstTarget, binding.firstTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                WatchFaceHelpers.loadGifPreview(item,Glide.with(it.context),it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 14))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), HomePreviewBackgroundUpdater(item, clock, 14))

                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                // The emotion setters here use 12, 13 and, for type 4, 14, while
                                // the pixel, neon and Halloween setters and the click listener use
                                // 14.
                                b_2.S(view.context, item.getPathImageServer(), EmotionClockBitmapSetter(it, 12))
                                b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 13))
                                if(item.type ==4){
                                    b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 14))
                                }
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.let {
                                // Only slot 0 of this row checks for CustomHaloweenClock. Slots 1
                                // and 2 here do not, so a Halloween clock there gets only its
                                // layout and click listener.
                                b_2.S(view.context, item.getPathImageServer(),
                                    HalloweenClockBackgroundSetter(it, 14))
                            }
                            binding.firstTarget.setOnClickListener(
                                HomePreviewClickListener(holder.adapter, item, 14)
                            )
                        }
                    }
                    // Slots 1 and 2 of this row use the plain four-edge square, as in the circle
                    // row.
                    if (index == 1) {
                        val layout = FilterPresets.resolveIconRes(item.type, item.style, item.image)
                        layout?.let {
                            val view = LayoutInflater.from(binding.root.context).inflate(
                                it,
                                null, false
                            )
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.secondTarget.id
                            layout.startToStart = binding.secondTarget.id
                            layout.endToEnd = binding.secondTarget.id
                            layout.bottomToBottom = binding.secondTarget.id
                            layout.dimensionRatio = "1:1"
                            view.layoutParams = layout
                            // The preview goes into container, and the tag stays on secondTarget.
                            replacePreview(binding.container, binding.secondTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                WatchFaceHelpers.loadGifPreview(item,Glide.with(it.context),it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 15))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), HomePreviewBackgroundUpdater(item, clock, 15))

                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                // The emotion numbers 15, 16 and 17 go with 15 for the pixel, neon
                                // and click code.
                                b_2.S(view.context, item.getPathImageServer(), EmotionClockBitmapSetter(it, 15))
                                b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 16))
                                if(item.type ==4){
                                    b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 17))
                                }
                            }
                        }
                        // Set outside the let, so the click listener is updated even when
                        // resolveIconRes returns null.
                        binding.secondTarget.setOnClickListener(
                            HomePreviewClickListener(holder.adapter, item, 15)
                        )
                    }
                    // Slot 2 uses 16 for the pixel, neon and click code and 18 to 20 for the
                    // emotion setters. Its click listener is set inside the let.
                    if (index == 2) {
                        val layout = FilterPresets.resolveIconRes(item.type, item.style, item.image)
                        layout?.let {
                            val view = LayoutInflater.from(binding.root.context)
                                .inflate(it, null, false)
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.thirdTarget.id
                            layout.startToStart = binding.thirdTarget.id
                            layout.endToEnd = binding.thirdTarget.id
                            layout.bottomToBottom = binding.thirdTarget.id
                            layout.dimensionRatio = "1:1"
                            view.layoutParams = layout
                            replacePreview(binding.container, binding.thirdTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                WatchFaceHelpers.loadGifPreview(item, Glide.with(it.context), it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 16))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), HomePreviewBackgroundUpdater(item, clock, 16))

                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                b_2.S(view.context, item.getPathImageServer(), EmotionClockBitmapSetter(it, 18))
                                b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 19))
                                if (item.type == 4) {
                                    b_2.S(
                                        view.context,
                                        item.getPathOverImageServer(),
                                        EmotionClockBitmapSetter(it, 20)
                                    )
                                }
                            }
                            binding.thirdTarget.setOnClickListener(
                                HomePreviewClickListener(holder.adapter, item, 16)
                            )
                        }
                    }
                    // Row-level click with 7. As in the circle row, it is set once per element and
                    // not at all when previews is empty.
                    binding.secondaryClick.setOnClickListener(
                        ActionClickListener(
                            holder.adapter,
                            7
                        )
                    )
                })
            }
            is SingleSlotHolder -> {
                // Circle favourite row: it reads previewsSecondary rather than previews and uses
                // thumbnail layouts like the circle new row. It checks for CustomHaloweenClock in
                // all three slots.
                holder.adapter.previewsSecondary.forEachIndexed({ index,item   ->
                    item as HomePreviewModel
                    val binding = holder.item
                    if (index == 0) {
                        val layout = FilterPresets.resolveThumbnailRes(item.type, item.style, item.image)
                        layout?.let {
                            val view = LayoutInflater.from(binding.root.context)
                                .inflate(it, null, false)
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.firstTarget.id
                            layout.startToStart = binding.firstTarget.id
                            layout.endToEnd = binding.firstTarget.id
                            layout.bottomToBottom = binding.firstTarget.id
                            layout.dimensionRatio = "1:1"
                            // This row sets a height percent of 0.55 on slot 0, where the circle
                            // new row sets a width percent.
                            layout.matchConstraintPercentHeight = 0.55F

                            view.layoutParams = layout
                            // Slot 0 again nests the preview inside firstTarget.
                            replacePreview(binding.firstTarget, binding.firstTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                WatchFaceHelpers.loadGifPreview(item, Glide.with(it.context), it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.let {
                                b_2.S(view.context, item.getPathImageServer(),
                                    HalloweenClockBackgroundSetter(it, 11))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 11))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), HomePreviewBackgroundUpdater(item, clock, 11))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                // The emotion setters use 5, 6 and, for type 4, 7, while the
                                // Halloween, pixel and neon setters use 11 and the click listener
                                // below uses 12.
                                b_2.S(view.context, item.getPathImageServer(), EmotionClockBitmapSetter(it, 5))
                                b_2.S(view.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(it, 6))
                                if (item.type == 4) {
                                    b_2.S(
                                        view.context,
                                        item.getPathOverImageServer(),
                                        EmotionClockBitmapSetter(it, 7)
                                    )
                                }
                            }
                            binding.firstTarget.setOnClickListener(
                                HomePreviewClickListener(
                                    holder.adapter,
                                    item,
                                    12
                                )
                            )
                        }
                    }


                    // Slot 1: the Halloween, pixel and neon setters use 12, the emotion setters 8
                    // to 10, and the click listener 13. Here the click listener is set inside the
                    // let.
                    if (index == 1) {
                        val layout = FilterPresets.resolveThumbnailRes(item.type, item.style, item.image)
                        layout?.let {
                            val view = LayoutInflater.from(binding.root.context)
                                .inflate(it, null, false)
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.secondTarget.id
                            layout.startToStart = binding.secondTarget.id
                            layout.endToEnd = binding.secondTarget.id
                            layout.bottomToBottom = binding.secondTarget.id
                            layout.dimensionRatio = "1:1"
                            view.layoutParams = layout
                            replacePreview(binding.container, binding.secondTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                WatchFaceHelpers.loadGifPreview(item, Glide.with(it.context), it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.let {
                                b_2.S(view.context, item.getPathImageServer(),
                                    HalloweenClockBackgroundSetter(it, 12))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 12))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(),
                                    HomePreviewBackgroundUpdater(item, clock, 12))

                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                b_2.S(view.context, item.getPathImageServer(),
                                    EmotionClockBitmapSetter(it, 8))
                                b_2.S(view.context, item.getPathOverImageServer(),
                                    EmotionClockBitmapSetter(it, 9))
                                if(item.type ==4){
                                    b_2.S(view.context, item.getPathOverImageServer(),
                                        EmotionClockBitmapSetter(it, 10))
                                }
                            }
                            binding.secondTarget.setOnClickListener(
                                HomePreviewClickListener(
                                    holder.adapter,
                                    item,
                                    13
                                )
                            )
                        }

                    }
                    // Slot 2: the Halloween, pixel and neon setters use 13, the emotion setters
                    // 11, 3 and 4, and the click listener 11.
                    if (index == 2) {
                        val layout = FilterPresets.resolveThumbnailRes(item.type, item.style, item.image)
                        layout?.let {
                            val view = LayoutInflater.from(binding.root.context)
                                .inflate(it, null, false)
                            val layout = ConstraintLayout.LayoutParams(0, 0)
                            layout.topToTop = binding.thirdTarget.id
                            layout.startToStart = binding.thirdTarget.id
                            layout.endToEnd = binding.thirdTarget.id
                            layout.bottomToBottom = binding.thirdTarget.id
                            layout.dimensionRatio = "1:1"
                            view.layoutParams = layout
                            replacePreview(binding.container, binding.thirdTarget, view)
                            (view.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let {
                                WatchFaceHelpers.loadGifPreview(item, Glide.with(it.context), it)
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.let {
                                b_2.S(view.context, item.getPathImageServer(),
                                    HalloweenClockBackgroundSetter(it, 13))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 13))
                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                                b_2.S(view.context, item.getPathImageServer(),
                                    HomePreviewBackgroundUpdater(item, clock, 13))

                            }
                            (view.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let {
                                b_2.S(view.context, item.getPathImageServer(),
                                    EmotionClockBitmapSetter(it, 11))
                                b_2.S(view.context, item.getPathOverImageServer(),
                                    EmotionClockBitmapSetter(it, 3))
                                if(item.type ==4){
                                    b_2.S(view.context, item.getPathOverImageServer(),
                                        EmotionClockBitmapSetter(it, 4))
                                }

                            }
                            binding.thirdTarget.setOnClickListener(
                                HomePreviewClickListener(
                                    holder.adapter,
                                    item,
                                    11
                                )
                            )
                        }

                    }
                    // Row click with 4. It is set once per element of previewsSecondary, and not
                    // set when that list is empty.
                    binding.firstClick.setOnClickListener(
                        ActionClickListener(
                            holder.adapter,
                            4
                        )
                    )
                })
            }
            is PreviewSlotsHolder ->{
                (holder as? PreviewSlotsHolder)?.bindPreviews()

            }
            is HomePreviewViewHolder ->{
                (holder as? HomePreviewViewHolder)?.bindPreviews()
            }
            is PreviewViewHolder ->{
                (holder as? PreviewViewHolder)?.bindPreviews()
            }
        }
    }

    /**
     * i is the value returned by getItemViewType. Each branch inflates a layout, looks up the
     * views it requires and wraps them in a binding and a holder, with style choosing the circle
     * or square variant. Each lookup throws NullPointerException naming the resource, so a layout
     * that lacks any listed id fails when the row is created rather than at bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when(i) {
            VIEW_TYPE_BANNER -> {
                // CIRCLE gives FirstBannerViewHolder; any other style, null included, gives
                // SecondBannerViewHolder. Both use BannerBinding.inflate.
                if (style == ShapeType.CIRCLE) {
                    val binding =  BannerBinding.inflate(LayoutInflater.from(parent.context), parent)
                    val holder = FirstBannerViewHolder(
                        this, binding
                    )
                    return holder
                }else{
                    val binding =  BannerBinding.inflate(LayoutInflater.from(parent.context), parent)
                    val holder = SecondBannerViewHolder(
                        this,binding

                    )
                    return holder
                }
            }
            VIEW_TYPE_CATEGORY -> {
                // Passing parent with attachToRoot false lets the header's own layout_ attributes
                // apply without attaching the view, since RecyclerView attaches item views itself.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.category_header, parent,false)
                // All four ids must exist in category_header; if any is absent, the lookup throws
                // here with its resource name.
                val id =  v.findViewById<ImageView>(R.id.item_theme_logo)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.item_theme_logo)))
                val id2=    v.findViewById<RecyclerView>(R.id.item_category_list)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.item_category_list)))
                val id3 = v.findViewById<GradientTextView>(R.id.slot)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.slot)))
                val id4 = v.findViewById<TextView>(R.id.title_text_title)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.title_text_title)))
                // The root is cast to ConstraintLayout, so category_header must have a
                // ConstraintLayout root, or this throws ClassCastException. The category bind
                // later casts binding.primary to RecyclerView and sets a click listener on
                // binding.secondary.
                val binding = BannerBinding(v as ConstraintLayout, id2, id3)
                val holder =  CategoryViewHolder(
                    this,binding
                )
                return holder
            }
            VIEW_TYPE_PREVIEW -> {
                // CIRCLE uses item_preview_circle with click, container, icon_action and viewpage.
                // Other styles use item_preview, which must also contain anchor.
                if (style == ShapeType.CIRCLE) {
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_preview_circle, parent,false)
                    val id = v.findViewById<RippleLayout>(R.id.click) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.click))
                    )
                    val id2 = v.findViewById<ConstraintLayout>(R.id.container) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.container))
                    )
                    val id3 = v.findViewById<ImageView>(R.id.icon_action) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_action))
                    )
                    val id4 = v.findViewById<ViewPager2>(R.id.viewpage)?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.viewpage)))
                    // CategoryBinding gets the root, the click RippleLayout, the ViewPager2 and 2.
                    // ExtraHolder's bind later reads viewPager from it and looks up R.id.click
                    // again.
                    val binding = CategoryBinding( v as ConstraintLayout,id, id4, 2)
                    val holder =  ExtraHolder(
                        this,binding)
                    return holder
                }else{
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_preview, parent,false)
                    val id = v.findViewById<RippleLayout>(R.id.click) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.click))
                    )
                    val id2 = v.findViewById<ConstraintLayout>(R.id.container) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.container))
                    )
                    val id3 = v.findViewById<ImageView>(R.id.icon_action) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_action))
                    )
                    val id5 = v.findViewById<View>(R.id.anchor) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.anchor))
                    )
                    val id4 = v.findViewById<ViewPager2>(R.id.viewpage)?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.viewpage)))
                    // MultiHolder also gets anchor, plus 4. ViewPagerHolder's bind casts
                    // binding.fourth to ViewPager2 and binding.second to View.
                    val binding = MultiHolder(v as ConstraintLayout,id, id5,id4, 4)
                    val holder =  ViewPagerHolder(
                        this,binding)
                    return holder
                }
            }
            VIEW_TYPE_NEW -> {
                // New rows: both variants look up the same ids, and the square one also needs
                // anchor.
                if (style == ShapeType.CIRCLE) {
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.preview_slot_circle, parent,false)
                    val id2 = v.findViewById<ConstraintLayout>(R.id.preview_container) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.preview_container))
                    )
                    val root = v as ConstraintLayout
                    val id4 = v.findViewById<View>(R.id.first_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.first_target))
                    )
                    val id5 = v.findViewById<View>(R.id.second_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.second_target))
                    )
                    // The typed lookup expects third_target to be an ImageView here, while
                    // download rows fetch it as a plain View.
                    val id6 = v.findViewById<ImageView>(R.id.third_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.third_target))
                    )
                    val id8 = v.findViewById<ImageView>(R.id.icon_action) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_action))
                    )
                    val id3 = v.findViewById<GradientTextView>(R.id.slot) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.slot))
                    )
                    val id7 =  v.findViewById<TextView>(R.id.title_text_title)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.title_text_title)))
                    // root is passed twice: it is also the row's "see all" click target.
                    val binding = PreviewBindingCircle(root, id2, root, id4, id5, id6)
                    // SecondaryItemHolder binds from previews using thumbnail layouts.
                    val holder =  SecondaryItemHolder(
                        this,binding)
                    return holder
                }else{
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.preview_slot, parent,false)
                    val id2 = v.findViewById<ConstraintLayout>(R.id.preview_container) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.preview_container))
                    )
                    val root = v as ConstraintLayout
                    val id4 = v.findViewById<View>(R.id.first_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.first_target))
                    )
                    val id5 = v.findViewById<View>(R.id.second_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.second_target))
                    )
                    val id6 = v.findViewById<ImageView>(R.id.third_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.third_target))
                    )
                    val id9 = v.findViewById<ImageView>(R.id.icon_action) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_action))
                    )
                    val id8 =
                        v.findViewById<View>(R.id.anchor) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                v.resources.getResourceName(
                                    R.id.anchor
                                )
                            )
                        )
                    val id3 = v.findViewById<GradientTextView>(R.id.slot) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.slot))
                    )
                    val id7 =  v.findViewById<TextView>(R.id.title_text_title)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.title_text_title)))
                    // PreviewBindingSquare adds anchor between the second and third targets.
                    // ItemHolder's slot 0 constrains its end to binding.anchor, so preview_slot
                    // must contain anchor.
                    val binding = PreviewBindingSquare(root, id2, root, id4, id5, id8, id6)
                    val holder =  ItemHolder(
                        this,binding)
                    return holder
                }

            }
            VIEW_TYPE_FAVOURITE -> {
                // Favourite rows repeat the new-row lookups on their own single-slot layouts.
                if (style == ShapeType.CIRCLE) {
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.preview_slot_single_circle, parent,false)
                    val id2 = v.findViewById<ConstraintLayout>(R.id.preview_container) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.preview_container))
                    )
                    val root = v as ConstraintLayout
                    val id4 = v.findViewById<View>(R.id.first_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.first_target))
                    )
                    val id5 = v.findViewById<View>(R.id.second_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.second_target))
                    )
                    val id6 = v.findViewById<ImageView>(R.id.third_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.third_target))
                    )
                    val id8 = v.findViewById<ImageView>(R.id.icon_action) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_action))
                    )
                    val id3 = v.findViewById<GradientTextView>(R.id.slot) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.slot))
                    )
                    val id7 =  v.findViewById<TextView>(R.id.title_text_title)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.title_text_title)))
                    // The favourite layouts reuse the slot bindings of the new-items row.
                    val binding = PreviewBindingCircle(root, id2, root, id4, id5, id6)
                    // The circle favourite row binds through SingleSlotHolder, using
                    // previewsSecondary.
                    val holder =  SingleSlotHolder(
                        this,binding)
                    return holder
                }else{
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.preview_slot_single, parent,false)
                    val id2 = v.findViewById<ConstraintLayout>(R.id.preview_container) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.preview_container))
                    )
                    val root = v as ConstraintLayout
                    val id4 = v.findViewById<View>(R.id.first_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.first_target))
                    )
                    val id5 = v.findViewById<View>(R.id.second_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.second_target))
                    )
                    val id6 = v.findViewById<ImageView>(R.id.third_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.third_target))
                    )
                    val id9 = v.findViewById<ImageView>(R.id.icon_action) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_action))
                    )
                    val id8 =
                        v.findViewById<View>(R.id.anchor) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                v.resources.getResourceName(
                                    R.id.anchor
                                )
                            )
                        )
                    val id3 = v.findViewById<GradientTextView>(R.id.slot) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.slot))
                    )
                    val id7 =  v.findViewById<TextView>(R.id.title_text_title)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.title_text_title)))
                    val binding = PreviewBindingSquare(root, id2, root, id4, id5, id8, id6)
                    // The square favourite row uses PreviewSlotsHolder, whose bindPreviews does
                    // its own binding.
                    val holder =  PreviewSlotsHolder(
                        this,binding)
                    return holder
                }

            }
            VIEW_TYPE_DOWNLOAD -> {
                // Download rows also require icon_preview, and they fetch third_target as a plain
                // View.
                if (style == ShapeType.CIRCLE) {
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.home_preview_item_circle, parent,false)
                    val id2 = v.findViewById<ConstraintLayout>(R.id.preview_container) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.preview_container))
                    )
                    val root = v as ConstraintLayout
                    val id4 = v.findViewById<View>(R.id.first_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.first_target))
                    )
                    val id5 = v.findViewById<View>(R.id.second_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.second_target))
                    )
                    val id3 = v.findViewById<View>(R.id.third_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.third_target))
                    )
                    val id6 = v.findViewById<ImageView>(R.id.icon_preview) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_preview))
                    )
                    val id10 = v.findViewById<ImageView>(R.id.icon_action) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_action))
                    )
                    val id8 =  v.findViewById<GradientTextView>(R.id.slot)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.slot)))
                    val id7 =  v.findViewById<TextView>(R.id.title_text_title)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.title_text_title)))
                    // Download rows also require download_line, which goes into
                    // HomePreviewItemBinding after icon_preview, the fourth face.
                    val id9 =  v.findViewById<View>(R.id.download_line)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.download_line)))
                    // HomePreviewViewHolder binds through its own bindPreviews.
                    val binding = HomePreviewItemBinding(root, id2, root, id4, id5, id3, id6, id9)
                    val holder =  HomePreviewViewHolder(
                        this,binding)
                    return holder
                }else{
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.home_preview_item, parent,false)
                    val id2 = v.findViewById<ConstraintLayout>(R.id.preview_container) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.preview_container))
                    )
                    val root = v as ConstraintLayout
                    val id4 = v.findViewById<View>(R.id.first_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.first_target))
                    )
                    val id5 = v.findViewById<View>(R.id.second_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.second_target))
                    )
                    val id3 = v.findViewById<View>(R.id.third_target) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.third_target))
                    )
                    val id6 = v.findViewById<ImageView>(R.id.icon_preview) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_preview))
                    )
                    val id10 = v.findViewById<ImageView>(R.id.icon_action) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.icon_action))
                    )
                    val id8 =  v.findViewById<GradientTextView>(R.id.slot)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.slot)))
                    val id7 =  v.findViewById<TextView>(R.id.title_text_title)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.title_text_title)))
                    val id9 =  v.findViewById<View>(R.id.download_line)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(
                            R.id.download_line)))
                    // Square variant; PreviewViewHolder binds through its own bindPreviews.
                    val binding = HomePreviewItemBinding(root, id2, root, id4, id5, id3, id6, id9)
                    val holder =  PreviewViewHolder(
                        this,binding)
                    return holder
                }

            }

            else ->  {
                // Any other type number gets the circle banner holder, whatever the style.
                // getItemViewType itself only returns 1 to 6.
                val binding =  BannerBinding.inflate(LayoutInflater.from(parent.context), parent)
                val holder = FirstBannerViewHolder(
                    this,binding
                )
                return holder
            }
        }
    }
}
