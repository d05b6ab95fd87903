package app.home.preview

import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.PreviewBindingSquare
import app.dispatch.WatchFaceHelpers
import app.storage.FilterPresets
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock

/**
 * Binds up to three entries of adapter.previews into fixed slots of a square preview binding.
 * Entries past index 2 get no slot.
 */
class PreviewSlotsHolder(
    val adapter: HomeAdapter, val item: PreviewBindingSquare
) : RecyclerView.ViewHolder(item.root) {
    /**
     * Every call inflates and adds new child views, and this method removes none of the views it
     * added earlier.
     */
    fun bindPreviews() {
        adapter.previews.forEachIndexed { index, watchFacePreviewModel ->
            if (index == 0) {
                // A null resource leaves this slot empty and gives it no click listener.
                val layId = FilterPresets.resolveIconRes(watchFacePreviewModel.type, watchFacePreviewModel.style,watchFacePreviewModel.image)
                if(layId != null){
                    val inflatedLayout =
                        LayoutInflater.from(item.root.context).inflate(layId, null, false)
                    val params =
                        z.e_2(0, 0)
                    params.i = item.firstSlot.id
                    params.t = item.firstSlot.id
                    params.u = item.sideColumn.id
                    params.l = item.firstSlot.id
                    params.G = "368:448"
                    params.S = 0.66964287f
                    inflatedLayout.layoutParams = params
                    // Slot one's layout is added inside firstSlot itself. Slots two and three add
                    // theirs to slotsContainer and constrain them to their slot's id.
                    item.firstSlot.addView(inflatedLayout)

                    // Each check below tests the same viewClock view against a different clock
                    // class. A layout whose viewClock matches none of them gets no image load.
                    val clockPixel = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel is CustomLiveClock) {
                        // The live clock loads its preview through Glide, bound to the clock's own
                        // context.
                        WatchFaceHelpers.loadGifPreview(watchFacePreviewModel, Glide.with(clockPixel.context), clockPixel)
                    }
                    val clockPixel2 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel2 is CustomPixelClock) {
                        // The trailing integers passed to each callback differ per slot (8, 9 and
                        // 10 here). Keep each slot's value if a block is copied elsewhere.
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, PixelClockLoadCallback(clockPixel2, 8))
                    }

                    val clockPixel3 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel3 is CustomHaloweenClock) {
                       b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, HalloweenClockLoadCallback(clockPixel3, 8))

                    }
                    val clockPixel4 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel4 is CustomNeonClock) {
                         b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, NeonClockLoadCallback(watchFacePreviewModel, clockPixel4, 8))
                    }
                    val clockPixel5 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel5 is CustomEmotionClock) {
                         // Emotion clocks load the base image and the overlay image with separate
                         // callback values.
                         b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, EmotionClockLoadCallback(clockPixel5, 25))
                         b_2.S(inflatedLayout.context, watchFacePreviewModel.pathOverImageServer, EmotionClockLoadCallback(clockPixel5, 26))
                        // Only type 4 loads the overlay path a third time.
                        if(watchFacePreviewModel.type == 4){
                            b_2.S(inflatedLayout.context, watchFacePreviewModel.pathOverImageServer, EmotionClockLoadCallback(clockPixel5, 27))
                        }
                    }
                    // The click value differs per slot: 9 for slot one, 10 for slot two and 8 for
                    // slot three.
                    item.firstSlot.setOnClickListener (PreviewClickListener(adapter, watchFacePreviewModel, 9))
                }

            }

            if (index == 1) {
                val layId = FilterPresets.resolveIconRes(watchFacePreviewModel.type, watchFacePreviewModel.style,watchFacePreviewModel.image)
                if(layId != null){
                    val inflatedLayout =
                        LayoutInflater.from(item.root.context).inflate(layId, null, false)

                    val params =
                        z.e_2(0, 0)
                    params.i = item.secondSlot.id
                    params.t = item.secondSlot.id
                    params.v = item.secondSlot.id
                    params.l = item.secondSlot.id
                    params.G = "1:1"
                    inflatedLayout.layoutParams = params
                    // This is added to slotsContainer, not to secondSlot, while its constraints
                    // point at secondSlot.
                    item.slotsContainer.addView(inflatedLayout)

                    val clockPixel = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel is CustomLiveClock) {
                        WatchFaceHelpers.loadGifPreview(watchFacePreviewModel, Glide.with(clockPixel.context), clockPixel)
                    }

                    val clockPixel2 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel2 is CustomPixelClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, PixelClockLoadCallback(clockPixel2, 9))
                    }

                    val clockPixel3 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel3 is CustomHaloweenClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, HalloweenClockLoadCallback(clockPixel3, 9))
                    }
                    val clockPixel4 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel4 is CustomNeonClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, NeonClockLoadCallback(watchFacePreviewModel, clockPixel4, 9))
                    }
                    val clockPixel5 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel5 is CustomEmotionClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, EmotionClockLoadCallback(clockPixel5, 28))
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathOverImageServer, EmotionClockLoadCallback(clockPixel5, 29))
                        if(watchFacePreviewModel.type == 4){
                            // In slot two the type-4 overlay goes through EmotionClockBitmapSetter
                            // instead of EmotionClockLoadCallback.
                            b_2.S(inflatedLayout.context, watchFacePreviewModel.pathOverImageServer, EmotionClockBitmapSetter(clockPixel5, 0))
                        }
                    }
                    item.secondSlot.setOnClickListener (PreviewClickListener(adapter, watchFacePreviewModel, 10))
                }
            }

            if (index == 2) {
                val layId = FilterPresets.resolveIconRes(watchFacePreviewModel.type, watchFacePreviewModel.style,watchFacePreviewModel.image)
                if(layId != null){
                    val inflatedLayout =
                        LayoutInflater.from(item.root.context).inflate(layId, null, false)

                    val params =
                        z.e_2(0, 0)
                    params.i = item.thirdSlot.id
                    params.t = item.thirdSlot.id
                    params.v = item.thirdSlot.id
                    params.l = item.thirdSlot.id
                    params.G = "1:1"
                    inflatedLayout.layoutParams = params
                    item.slotsContainer.addView(inflatedLayout)

                    val clockPixel = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel is CustomLiveClock) {
                        WatchFaceHelpers.loadGifPreview(watchFacePreviewModel, Glide.with(clockPixel.context), clockPixel)
                    }
                    val clockPixel2 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel2 is CustomPixelClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, PixelClockLoadCallback(clockPixel2, 10))
                    }
                    val clockPixel3 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel3 is CustomHaloweenClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, HalloweenClockLoadCallback(clockPixel3, 10))
                    }
                    val clockPixel4 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel4 is CustomNeonClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, NeonClockLoadCallback(watchFacePreviewModel, clockPixel4, 10))
                    }
                    val clockPixel5 = inflatedLayout.findViewById<View>(R.id.viewClock)
                    if (clockPixel5 is CustomEmotionClock) {
                        // Slot three uses EmotionClockBitmapSetter for both base and overlay. It
                        // uses EmotionClockLoadCallback only for the type-4 extra load.
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathImageServer, EmotionClockBitmapSetter(clockPixel5, 1))
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.pathOverImageServer, EmotionClockBitmapSetter(clockPixel5, 2))
                        if(watchFacePreviewModel.type == 4){
                            b_2.S(inflatedLayout.context, watchFacePreviewModel.pathOverImageServer, EmotionClockLoadCallback(clockPixel5, 24))
                        }
                    }


                    item.thirdSlot.setOnClickListener (PreviewClickListener(adapter, watchFacePreviewModel, 8))
                }


            }

            // This sits inside the loop, so the same listener is reassigned once per element. With
            // an empty previews list it is never set here.
            item.refreshButton.setOnClickListener(RefreshClickListener(adapter, 3))
        }
    }

    init {
        lazy(
            ItemRunnable(
                adapter, 5
            )
        )
    }
}
