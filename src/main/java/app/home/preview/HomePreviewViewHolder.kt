package app.home.preview

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomePreviewItemBinding
import app.dispatch.WatchFaceHelpers
import app.storage.FilterPresets
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock

/**
 * Holds the home preview row. bindPreviews only adds child views and never removes any, so each
 * call adds another set of previews on top of the previous one.
 */
class HomePreviewViewHolder(
    val adapter: HomeAdapter,
    val binding: HomePreviewItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Runs once per holder, when the holder is constructed, not on each bind.
     */
    init {
        H7.k_2.b(AdapterTask(adapter, 4))
    }

    /** Inflates the clock previews of the first four items into their slots and wires the click listeners. */
    fun bindPreviews() {
        // Every item is visited, but only indices 0 to 3 fill a slot. Later items only set the
        // banner listener again. With fewer than four items, the unused slots stay empty.
        adapter.newItems.forEachIndexed { index, homePreviewModel ->
            run {
                if (index == 0) {
                    val layoutRes = FilterPresets.resolveThumbnailRes(homePreviewModel.type, homePreviewModel.style, homePreviewModel.image)
                    // If no layout resolves for the type, style and image, nothing is inflated for
                    // this slot and this call sets no click listener on it.
                    if (layoutRes != null) {
                        // With a null root the inflater does not create layout params from the
                        // XML, so the params must be assigned before addView.
                        val inflated = LayoutInflater.from(binding.root.context).inflate(layoutRes, null, false)
                        // Index 0's params differ from those of the other slots: they reference
                        // binding.anchor instead of a fourth container reference, and they also
                        // set S.
                        val lp = z.e_2(0, 0).apply {
                            i = binding.container.id
                            t = binding.container.id
                            u = binding.anchor.id
                            l = binding.container.id
                            G = "1:1"
                            S = 0.674f
                        }
                        inflated.layoutParams = lp
                        // Only index 0 goes into binding.container. Indices 1 to 3 are added to
                        // binding.list and positioned against their own slot view.
                        binding.container.addView(inflated)
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomLiveClock)?.let { clock ->
                            WatchFaceHelpers.loadGifPreview(homePreviewModel, com.bumptech.glide.b_2.d(clock.context), clock)
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomHaloweenClock)?.let { clock ->
                            val url = homePreviewModel.pathImageServer
                            // Each as? block runs only when drawClock is that clock type. If the
                            // view is missing or is another type, the block does nothing.
                            android.support.v4.media.session.b_2.S(inflated.context, url, HaloweenClockImageCallback(clock, 4))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomPixelClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, PixelClockImageCallback(clock, 4))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomNeonClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, NeonClockImageCallback(homePreviewModel, clock, 5))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomEmotionClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, EmotionClockImageCallback(clock, 17))
                            // The emotion clock always gets two loads, one from pathImageServer
                            // and one from pathOverImageServer, each with its own callback value.
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathOverImageServer, EmotionClockImageCallback(clock, 18))
                            // Type 4 adds a third load, again from pathOverImageServer but with a
                            // different callback value.
                            if (homePreviewModel.type == 4) android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathOverImageServer, EmotionClockImageCallback(clock, 19))
                        }
                        // The listener is set on the slot's container rather than on the inflated
                        // view, so a tap anywhere in the slot opens this item.
                        binding.container.setOnClickListener(PreviewClickListener(adapter, homePreviewModel, 6))
                    }
                }
                if (index == 1) {
                    val layoutRes = FilterPresets.resolveThumbnailRes(homePreviewModel.type, homePreviewModel.style, homePreviewModel.image)
                    if (layoutRes != null) {
                        val inflated = LayoutInflater.from(binding.root.context).inflate(layoutRes, null, false)
                        val lp = z.e_2(0, 0).apply {
                            i = binding.slot1.id
                            t = binding.slot1.id
                            v = binding.slot1.id
                            l = binding.slot1.id
                            G = "1:1"
                        }
                        inflated.layoutParams = lp
                        // Same steps as index 0, but anchored to slot1 and added to binding.list.
                        binding.list.addView(inflated)
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomLiveClock)?.let { clock ->
                            WatchFaceHelpers.loadGifPreview(homePreviewModel, com.bumptech.glide.b_2.d(clock.context), clock)
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomPixelClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, PixelClockImageCallback(clock, 6))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomHaloweenClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, HaloweenClockImageCallback(clock, 6))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomNeonClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, NeonClockImageCallback(homePreviewModel, clock, 6))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomEmotionClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, EmotionClockImageCallback(clock, 16))
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathOverImageServer, EmotionClockImageCallback(clock, 20))
                            if (homePreviewModel.type == 4) android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathOverImageServer, EmotionClockImageCallback(clock, 21))
                        }
                        binding.slot1.setOnClickListener(PreviewClickListener(adapter, homePreviewModel, 7))
                    }
                }
                if (index == 2) {
                    val layoutRes = FilterPresets.resolveThumbnailRes(homePreviewModel.type, homePreviewModel.style, homePreviewModel.image)
                    if (layoutRes != null) {
                        val inflated = LayoutInflater.from(binding.root.context).inflate(layoutRes, null, false)
                        val lp = z.e_2(0, 0).apply {
                            i = binding.slot2.id
                            t = binding.slot2.id
                            v = binding.slot2.id
                            l = binding.slot2.id
                            G = "1:1"
                        }
                        inflated.layoutParams = lp
                        binding.list.addView(inflated)
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomLiveClock)?.let { clock ->
                            WatchFaceHelpers.loadGifPreview(homePreviewModel, com.bumptech.glide.b_2.d(clock.context), clock)
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomPixelClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, PixelClockImageCallback(clock, 7))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomHaloweenClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, HaloweenClockImageCallback(clock, 7))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomNeonClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, NeonClockImageCallback(homePreviewModel, clock, 7))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomEmotionClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, EmotionClockImageCallback(clock, 22))
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathOverImageServer, EmotionClockImageCallback(clock, 23))
                            if (homePreviewModel.type == 4) android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathOverImageServer, EmotionClockImageCallback(clock, 12))
                        }
                        binding.slot2.setOnClickListener(PreviewClickListener(adapter, homePreviewModel, 4))
                    }
                }
                if (index == 3) {
                    val layoutRes = FilterPresets.resolveThumbnailRes(homePreviewModel.type, homePreviewModel.style, homePreviewModel.image)
                    if (layoutRes != null) {
                        val inflated = LayoutInflater.from(binding.root.context).inflate(layoutRes, null, false)
                        val lp = z.e_2(0, 0).apply {
                            i = binding.slot3.id
                            t = binding.slot3.id
                            v = binding.slot3.id
                            l = binding.slot3.id
                            G = "1:1"
                        }
                        inflated.layoutParams = lp
                        binding.list.addView(inflated)
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomLiveClock)?.let { clock ->
                            WatchFaceHelpers.loadGifPreview(homePreviewModel, com.bumptech.glide.b_2.d(clock.context), clock)
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomPixelClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, PixelClockImageCallback(clock, 5))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomNeonClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, NeonClockImageCallback(homePreviewModel, clock, 4))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomHaloweenClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, HaloweenClockImageCallback(clock, 5))
                        }
                        (inflated.findViewById<View>(R.id.drawClock) as? CustomEmotionClock)?.let { clock ->
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathImageServer, EmotionClockImageCallback(clock, 13))
                            android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathOverImageServer, EmotionClockImageCallback(clock, 14))
                            if (homePreviewModel.type == 4) android.support.v4.media.session.b_2.S(inflated.context, homePreviewModel.pathOverImageServer, EmotionClockImageCallback(clock, 15))
                        }
                        binding.slot3.setOnClickListener(PreviewClickListener(adapter, homePreviewModel, 5))
                    }
                }
                // Because this listener is set inside the loop, an empty newItems leaves the
                // banner with no listener from this method.
                binding.bannerView.setOnClickListener(AdapterClickListener(adapter, 2))
            }
        }
    }
}
