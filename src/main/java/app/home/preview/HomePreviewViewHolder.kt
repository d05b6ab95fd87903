/*
 * Fills a home-screen row with up to four watch-face previews, one per slot, taken from the
 * adapter's newItems. For each of the first four items it asks FilterPresets for a layout,
 * inflates it and sizes it with ConstraintLayout constraints against that slot. It then swaps the
 * view in through HomeAdapter.replacePreview and starts image requests, each paired with a setter
 * object that carries an integer code. For the emotion clock that code decides which clock target
 * each image reaches, and the codes differ from slot to slot.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.HomePreviewItemBinding
import app.dispatch.WatchFaceHelpers
import app.storage.FilterPresets
import com.calteren.watchface.R
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock

/**
 * Holds the home preview row. bindPreviews puts each slot's new preview in place of the one it
 * added before.
 */
class HomePreviewViewHolder(
    val adapter: HomeAdapter,
    val binding: HomePreviewItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** Inflates the clock previews of the first four items into their slots and wires the click listeners. */
    fun bindPreviews() {
        (adapter.newItems as List<HomePreviewModel>).forEachIndexed { index, homePreviewModel ->
            run {
                // Branches are chosen by list position, not by any field of the model: items 0 to
                // 3 fill container, slot1, slot2 and slot3 in that order, and items from index 4
                // on reach only the banner line at the end of the loop.
                if (index == 0) {
                    val layoutRes = FilterPresets.resolveThumbnailRes(homePreviewModel.type, homePreviewModel.style, homePreviewModel.image)
                    // On a null layout the whole branch is skipped, so on this pass the slot is
                    // neither replaced nor given a new click listener.
                    if (layoutRes != null) {
                        // Inflated with no parent, so the layout's root layout_ attributes are not
                        // turned into params; the params built next are what place the view.
                        val inflated = LayoutInflater.from(binding.root.context).inflate(layoutRes, null, false)
                        // Width and height of 0 mean match-constraint, so the constraints set the
                        // size: the preview spans from the container's start to the anchor's start
                        // and from top to bottom, and the 1:1 ratio keeps it square.
                        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
                            topToTop = binding.container.id
                            startToStart = binding.container.id
                            endToStart = binding.anchor.id
                            bottomToBottom = binding.container.id
                            dimensionRatio = "1:1"
                            // Only this slot sets a percent width: the preview takes 67.4% of the
                            // width between the container's start and the anchor's start, e.g. 300
                            // px of space gives about 202 px, and the ratio makes the height
                            // match.
                            matchConstraintPercentWidth = 0.674f
                        }
                        inflated.layoutParams = lp
                        // The params are assigned before this call so the view goes in with them;
                        // this slot passes the container as both the first and the second
                        // argument, while slots 1 to 3 pass binding.list and their own slot.
                        HomeAdapter.replacePreview(binding.container, binding.container, inflated)
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let { clock ->
                            WatchFaceHelpers.loadGifPreview(homePreviewModel, com.bumptech.glide.Glide.with(clock.context), clock)
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.let { clock ->
                            val url = homePreviewModel.getPathImageServer()
                            // b_2.S receives the context, the server image path and a setter
                            // object; the halloween setter gets code 4 here, and 6, 7 and 5 in
                            // slots 1 to 3.
                            android.support.v4.media.session.b_2.S(inflated.context, url, HalloweenClockBackgroundSetter(clock, 4))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), PixelClockBackgroundSetter(clock, 4))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), HomePreviewBackgroundUpdater(homePreviewModel, clock, 5))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), EmotionClockBitmapSetter(clock, 17))
                            // Emotion clocks get two or three requests on the same clock: the main
                            // path with code 17 sets dialBitmap, and the over path with code 18
                            // calls setBackground.
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 18))
                            // Only for type 4 is the over path requested again, with code 19,
                            // which sets imageBefore, so that path feeds both the background and
                            // the front image.
                            if (homePreviewModel.type == 4) android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 19))
                        }
                        // The listener gets this slot's model and the fixed code 6; slots 1 to 3
                        // use 7, 4 and 5 whatever the model's type.
                        binding.container.setOnClickListener(HomePreviewClickListener(adapter, homePreviewModel, 6))
                    }
                }
                // Slots 1 to 3 repeat the first branch but constrain all four sides to their own
                // slot view and set no percent width, so each preview fits inside its slot as a
                // square.
                if (index == 1) {
                    val layoutRes = FilterPresets.resolveThumbnailRes(homePreviewModel.type, homePreviewModel.style, homePreviewModel.image)
                    if (layoutRes != null) {
                        val inflated = LayoutInflater.from(binding.root.context).inflate(layoutRes, null, false)
                        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
                            topToTop = binding.slot1.id
                            startToStart = binding.slot1.id
                            endToEnd = binding.slot1.id
                            bottomToBottom = binding.slot1.id
                            dimensionRatio = "1:1"
                        }
                        inflated.layoutParams = lp
                        HomeAdapter.replacePreview(binding.list, binding.slot1, inflated)
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let { clock ->
                            WatchFaceHelpers.loadGifPreview(homePreviewModel, com.bumptech.glide.Glide.with(clock.context), clock)
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), PixelClockBackgroundSetter(clock, 6))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), HalloweenClockBackgroundSetter(clock, 6))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), HomePreviewBackgroundUpdater(homePreviewModel, clock, 6))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), EmotionClockBitmapSetter(clock, 16))
                            // Here the mapping differs from the first slot: the main path with
                            // code 16 sets imageBefore, and the over path with code 20 sets
                            // dialBitmap.
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 20))
                            // For type 4 the over path goes out a second time with code 21, which
                            // calls setBackground.
                            if (homePreviewModel.type == 4) android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 21))
                        }
                        binding.slot1.setOnClickListener(HomePreviewClickListener(adapter, homePreviewModel, 7))
                    }
                }
                if (index == 2) {
                    val layoutRes = FilterPresets.resolveThumbnailRes(homePreviewModel.type, homePreviewModel.style, homePreviewModel.image)
                    if (layoutRes != null) {
                        val inflated = LayoutInflater.from(binding.root.context).inflate(layoutRes, null, false)
                        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
                            topToTop = binding.slot2.id
                            startToStart = binding.slot2.id
                            endToEnd = binding.slot2.id
                            bottomToBottom = binding.slot2.id
                            dimensionRatio = "1:1"
                        }
                        inflated.layoutParams = lp
                        HomeAdapter.replacePreview(binding.list, binding.slot2, inflated)
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let { clock ->
                            WatchFaceHelpers.loadGifPreview(homePreviewModel, com.bumptech.glide.Glide.with(clock.context), clock)
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), PixelClockBackgroundSetter(clock, 7))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), HalloweenClockBackgroundSetter(clock, 7))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), HomePreviewBackgroundUpdater(homePreviewModel, clock, 7))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), EmotionClockBitmapSetter(clock, 22))
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 23))
                            // In this slot, main-path code 22 sets imageBefore, over-path code 23
                            // sets dialBitmap, and type-4 code 12 calls setBackground.
                            if (homePreviewModel.type == 4) android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 12))
                        }
                        binding.slot2.setOnClickListener(HomePreviewClickListener(adapter, homePreviewModel, 4))
                    }
                }
                // Each clock check is an independent as? cast, so the different order in this slot
                // (neon before halloween) matters only if one view passes more than one cast.
                if (index == 3) {
                    val layoutRes = FilterPresets.resolveThumbnailRes(homePreviewModel.type, homePreviewModel.style, homePreviewModel.image)
                    if (layoutRes != null) {
                        val inflated = LayoutInflater.from(binding.root.context).inflate(layoutRes, null, false)
                        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
                            topToTop = binding.slot3.id
                            startToStart = binding.slot3.id
                            endToEnd = binding.slot3.id
                            bottomToBottom = binding.slot3.id
                            dimensionRatio = "1:1"
                        }
                        inflated.layoutParams = lp
                        HomeAdapter.replacePreview(binding.list, binding.slot3, inflated)
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.let { clock ->
                            WatchFaceHelpers.loadGifPreview(homePreviewModel, com.bumptech.glide.Glide.with(clock.context), clock)
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), PixelClockBackgroundSetter(clock, 5))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), HomePreviewBackgroundUpdater(homePreviewModel, clock, 4))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), HalloweenClockBackgroundSetter(clock, 5))
                        }
                        (inflated.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathImageServer(), EmotionClockBitmapSetter(clock, 13))
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 14))
                            // Traced for this slot: code 13 sets imageBefore from the main path,
                            // 14 sets dialBitmap from the over path, and for type 4 code 15 calls
                            // setBackground with the over path.
                            if (homePreviewModel.type == 4) android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 15))
                        }
                        binding.slot3.setOnClickListener(HomePreviewClickListener(adapter, homePreviewModel, 5))
                    }
                }
                // This runs once per item and sets the same banner listener with code 2 each time;
                // with an empty newItems list the loop body never runs and no banner listener is
                // set here.
                binding.bannerView.setOnClickListener(ActionClickListener(adapter, 2))
            }
        }
    }
}
