/*
 * Fills one home-screen item with up to four watch-face previews taken from the adapter's item
 * list. The first model goes into a large area beside an anchor view, and the next three go into
 * square slots. For each one it inflates a layout chosen from the model's type, style and image,
 * constrains it to its area and passes it to HomeAdapter.replacePreview. It then starts the image
 * loads that suit the clock view found under R.id.view_preview. The numbers handed to the image
 * setters and click listeners differ per position, and the banner listener is set last whatever
 * the list holds.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.WatchFaceHelpers
import app.remote.ViewSetupFactory
import app.storage.FilterPresets
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.databinding.HomePreviewItemBinding

/**
 * Holds the adapter, which supplies the items and is passed to every click listener, and the
 * binding whose container, anchor, list, slot1 to slot3 and bannerView views bindPreviews fills.
 */
class PreviewViewHolder(
    val adapter: HomeAdapter,
    val binding: HomePreviewItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The lazy holder is created here but its value is never read
        lazy { ViewSetupFactory(adapter, 3).invoke() }
    }

    /**
     * Inflates one preview per model at indices 0 to 3 and starts the image loading for whichever
     * clock view it contains. Each slot's new preview takes the place of the one added before.
     */
    fun bindPreviews() {
        // The list order decides placement: element 0 fills the large area and elements 1, 2 and 3
        // fill slot1, slot2 and slot3 in turn.
        val previews: List<HomePreviewModel> = adapter.newItems as List<HomePreviewModel>
        for ((index, model) in previews.withIndex()) {
            // Only the first four previews have a slot in the layout
            val previewLayoutId =
                if (index in 0..3) FilterPresets.resolveIconRes(model.type, model.style, model.image) else null
            // A null id skips the whole branch, whether it comes from an index past 3 or from
            // resolveIconRes, so this call leaves that area untouched.
            if (index == 0 && previewLayoutId != null) {
                // Inflating with a null root means the XML root's layout_ attributes are not
                // applied, which is why the params are built by hand below; false keeps the view
                // unattached.
                val previewView = LayoutInflater.from(binding.root.context).inflate(
                    previewLayoutId,
                    null,
                    false
                )
                // Width and height 0 mean match-constraint, so the size comes from the constraints
                // and the ratio: the view spans from the container's start to the anchor's start
                // and keeps a 368:448 width-to-height shape, so a width of 368 px gives a height
                // of 448 px.
                val layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    topToTop = binding.container.id
                    startToStart = binding.container.id
                    endToStart = binding.anchor.id
                    bottomToBottom = binding.container.id
                    dimensionRatio = "368:448"
                    matchConstraintPercentWidth = 0.8007f
                }
                // Assigned before replacePreview so the view already carries its constraints when
                // it is handed over.
                previewView.layoutParams = layoutParams

                // Index 0 passes the container as both arguments, while slots 1 to 3 pass
                // binding.list together with their own slot.
                HomeAdapter.replacePreview(binding.container, binding.container, previewView)

                (previewView.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.also { gif ->
                    WatchFaceHelpers.loadGifPreview(model, com.bumptech.glide.Glide.with(gif.context), gif)
                }
                (previewView.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), PixelClockBackgroundSetter(customPixelClock, 2))
                }

                (previewView.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.also { customneonclock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), HomePreviewBackgroundUpdater(model, customneonclock, NEON_CLOCK))
                }

                (previewView.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), HalloweenClockBackgroundSetter(customPixelClock, 1))
                }

                (previewView.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), EmotionClockBitmapSetter(customPixelClock, 6))
                    // The over-image path is loaded with code 7, and for type 4 a second time with
                    // code 8, so an emotion clock in the large area gets two or three loads.
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathOverImageServer(), EmotionClockBitmapSetter(customPixelClock, 7))
                    if (model.type == 4)
                        android.support.v4.media.session.b_2.S(previewView.context, model.getPathOverImageServer(), EmotionClockBitmapSetter(customPixelClock, 8))
                }

                // The large area's listener gets code 2, while slot1, slot2 and slot3 get 3, 0 and
                // 1, so the code does not follow the index. setOnClickListener replaces any
                // earlier listener, so the area answers with the model from the latest bind that
                // reached this branch.
                binding.container.setOnClickListener(
                    HomePreviewClickListener(
                        adapter,
                        model,
                        2
                    )
                )
            }

            // Repeats the steps of index 0 with slot1 as target, square params and its own codes.
            if (index == 1 && previewLayoutId != null) {
                val previewView = LayoutInflater.from(binding.root.context).inflate(
                    previewLayoutId,
                    null,
                    false
                )
                val layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    topToTop = binding.slot1.id
                    startToStart = binding.slot1.id
                    endToEnd = binding.slot1.id
                    bottomToBottom = binding.slot1.id
                    // All four edges tie to slot1 and the 1:1 ratio keeps the preview square
                    // inside the slot.
                    dimensionRatio = "1:1"
                }
                previewView.layoutParams = layoutParams

                // Each as? cast on the view under R.id.view_preview yields null unless the view is
                // that clock class, so only the loads for the inflated class run. A
                // CustomLiveClock goes through Glide via WatchFaceHelpers.loadGifPreview rather
                // than b_2.S.
                HomeAdapter.replacePreview(binding.list, binding.slot1, previewView)

                (previewView.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.also { gif ->
                    WatchFaceHelpers.loadGifPreview(model, com.bumptech.glide.Glide.with(gif.context), gif)
                }
                (previewView.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), PixelClockBackgroundSetter(customPixelClock, 1))
                }

                (previewView.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), HalloweenClockBackgroundSetter(customPixelClock, 2))
                }

                (previewView.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.also { customneonclock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), HomePreviewBackgroundUpdater(model, customneonclock, NEON_CLOCK1))
                }

                (previewView.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), EmotionClockBitmapSetter(customPixelClock, 9))
                    // Emotion clocks in slot1 use codes 9 and 10, plus 11 for type 4. Slot2 uses 0
                    // to 2, slot3 uses 3 to 5 and the large area 6 to 8, so each position owns a
                    // distinct block of three.
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathOverImageServer(), EmotionClockBitmapSetter(customPixelClock, 10))
                    if (model.type == 4)
                        android.support.v4.media.session.b_2.S(previewView.context, model.getPathOverImageServer(), EmotionClockBitmapSetter(customPixelClock, 11))
                }

                binding.slot1.setOnClickListener(HomePreviewClickListener(adapter, model, 3))
            }

            // Slot2 passes NEON_CLOCK3 to the neon updater, so the constant's suffix matches
            // neither the slot number nor the value sent.
            if (index == 2 && previewLayoutId != null) {
                val previewView = LayoutInflater.from(binding.root.context).inflate(
                    previewLayoutId,
                    null,
                    false
                )
                val layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    topToTop = binding.slot2.id
                    startToStart = binding.slot2.id
                    endToEnd = binding.slot2.id
                    bottomToBottom = binding.slot2.id
                    dimensionRatio = "1:1"
                }
                // Pixel and Halloween setters get 3 and 3 here, against 2 and 1 in the large area,
                // 1 and 2 in slot1, and 0 and 0 in slot3.
                previewView.layoutParams = layoutParams

                HomeAdapter.replacePreview(binding.list, binding.slot2, previewView)

                (previewView.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.also { gif ->
                    WatchFaceHelpers.loadGifPreview(model, com.bumptech.glide.Glide.with(gif.context), gif)
                }
                (previewView.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), PixelClockBackgroundSetter(customPixelClock, 3))
                }
                (previewView.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), HalloweenClockBackgroundSetter(customPixelClock, 3))
                }


                (previewView.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.also { customneonclock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), HomePreviewBackgroundUpdater(model, customneonclock, NEON_CLOCK3))
                }

                (previewView.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), EmotionClockBitmapSetter(customPixelClock, 0))
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathOverImageServer(), EmotionClockBitmapSetter(customPixelClock, 1))
                    if (model.type == 4)
                        android.support.v4.media.session.b_2.S(previewView.context, model.getPathOverImageServer(), EmotionClockBitmapSetter(customPixelClock, 2))
                }

                // Slot2 sends listener code 0, the lowest of the four, although it is the third
                // preview.
                binding.slot2.setOnClickListener(HomePreviewClickListener(adapter, model, 0))
            }

            // The last slot fills slot3 with the model at index 3 and mirrors the slot1 and slot2
            // steps.
            if (index == 3 && previewLayoutId != null) {
                val previewView = LayoutInflater.from(binding.root.context).inflate(
                    previewLayoutId,
                    null,
                    false
                )
                val layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    topToTop = binding.slot3.id
                    startToStart = binding.slot3.id
                    endToEnd = binding.slot3.id
                    bottomToBottom = binding.slot3.id
                    dimensionRatio = "1:1"
                }
                // Slot3 passes 0 to both the pixel and Halloween setters, the only position where
                // the two match at the lowest value.
                previewView.layoutParams = layoutParams

                HomeAdapter.replacePreview(binding.list, binding.slot3, previewView)

                (previewView.findViewById<View>(R.id.view_preview) as? CustomLiveClock)?.also { gif ->
                    WatchFaceHelpers.loadGifPreview(model, com.bumptech.glide.Glide.with(gif.context), gif)
                }
                (previewView.findViewById<View>(R.id.view_preview) as? CustomPixelClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), PixelClockBackgroundSetter(customPixelClock, 0))
                }
                (previewView.findViewById<View>(R.id.view_preview) as? CustomHaloweenClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), HalloweenClockBackgroundSetter(customPixelClock, 0))
                }


                (previewView.findViewById<View>(R.id.view_preview) as? CustomNeonClock)?.also { customneonclock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), HomePreviewBackgroundUpdater(model, customneonclock, NEON_CLOCK2))
                }

                (previewView.findViewById<View>(R.id.view_preview) as? CustomEmotionClock)?.also { customPixelClock ->
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathImageServer(), EmotionClockBitmapSetter(customPixelClock, 3))
                    // For type 4, the over-image path is loaded twice, with codes 4 and 5, just as
                    // the other positions load it twice with their own pairs.
                    android.support.v4.media.session.b_2.S(previewView.context, model.getPathOverImageServer(), EmotionClockBitmapSetter(customPixelClock, 4))
                    if (model.type == 4)
                        android.support.v4.media.session.b_2.S(previewView.context, model.getPathOverImageServer(), EmotionClockBitmapSetter(customPixelClock, 5))
                }

                // Slot3 sends listener code 1, completing the set 2, 3, 0, 1 across the four
                // positions.
                binding.slot3.setOnClickListener(HomePreviewClickListener(adapter, model, 1))
            }
        }

        // This runs once after the loop, so the listener is set even when the list is empty.
        binding.bannerView.setOnClickListener(ActionClickListener(adapter, 1))
    }

    /**
     * Codes handed to HomePreviewBackgroundUpdater: the large area sends 0, slot1 sends 2, slot2
     * sends 3 and slot3 sends 1.
     */
    companion object {
        private const val NEON_CLOCK = 0
        /**
         * NEON_CLOCK1 holds 2 and NEON_CLOCK2 holds 1, so changing either one changes what slot1
         * or slot3 sends, not what its suffix suggests.
         */
        private const val NEON_CLOCK1 = 2
        private const val NEON_CLOCK2 = 1
        private const val NEON_CLOCK3 = 3
    }

}
