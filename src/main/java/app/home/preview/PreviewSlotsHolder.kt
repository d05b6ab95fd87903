/*
 * Fills up to three preview slots of a square home row from the adapter's previews list, with
 * indices 0, 1 and 2 each mapped to their own target view. For each slot it resolves a layout from
 * the model's type, style and image, inflates it, constrains it over the slot's target and swaps
 * it in through HomeAdapter.replacePreview. It then checks the inflated view_preview view against
 * five clock classes and starts the image loads for the class that matches. Each filled slot gets
 * a click listener that carries its model, and the row's secondaryClick view also gets a listener.
 * bindPreviews inflates and attaches views, so it must run on the main thread.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.PreviewBindingSquare
import app.dispatch.WatchFaceHelpers
import app.storage.FilterPresets
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock

/**
 * Index 0 goes into firstTarget, 1 into secondTarget and 2 into thirdTarget, and entries past
 * index 2 are never drawn. previews is cast unchecked to List<HomePreviewModel>, so a value that
 * is not a list throws at once, and a wrong element type throws when the lambda reaches it.
 */
class PreviewSlotsHolder(
    val adapter: HomeAdapter, val item: PreviewBindingSquare
) : RecyclerView.ViewHolder(item.root) {
    /**
     * Every call inflates new child views, each in place of the one added before for its slot.
     */
    fun bindPreviews() {
        (adapter.previews as List<HomePreviewModel>).forEachIndexed { index, watchFacePreviewModel ->
            if (index == 0) {
                val layId = FilterPresets.resolveIconRes(watchFacePreviewModel.type, watchFacePreviewModel.style,watchFacePreviewModel.image)
                // A null layout leaves this slot as it was, with no new view and no new click
                // listener, so anything from an earlier bind stays.
                if(layId != null){
                    // Inflating with a null root drops the layout_ attributes on the resource's
                    // root, which is why new LayoutParams are built and assigned below.
                    val inflatedLayout =
                        LayoutInflater.from(item.root.context).inflate(layId, null, false)
                    // Zero width and height mean MATCH_CONSTRAINT in ConstraintLayout, so the size
                    // comes from the constraints and ratio set next.
                    val params =
                        ConstraintLayout.LayoutParams(0, 0)
                    params.topToTop = item.firstTarget.id
                    params.startToStart = item.firstTarget.id
                    // The end edge is tied to the start of anchor, so this first slot stops where
                    // anchor begins rather than at its target's end.
                    params.endToStart = item.anchor.id
                    params.bottomToBottom = item.firstTarget.id
                    // The ratio is width to height, so a slot 368 pixels wide is drawn 448 pixels
                    // tall, while the other two slots use 1:1.
                    params.dimensionRatio = "368:448"
                    params.matchConstraintPercentWidth = 0.66964287f
                    inflatedLayout.layoutParams = params
                    HomeAdapter.replacePreview(item.firstTarget, item.firstTarget, inflatedLayout)

                    // Each of the five checks below looks up the same view_preview view. A layout
                    // without that id gives null, which matches no type, so no image loading
                    // starts for that slot.
                    val clockPixel = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel is CustomLiveClock) {
                        // Glide is bound to the clock view's context, so its requests follow the
                        // lifecycle Glide derives from that context.
                        WatchFaceHelpers.loadGifPreview(watchFacePreviewModel, Glide.with(clockPixel.context), clockPixel)
                    }
                    val clockPixel2 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel2 is CustomPixelClock) {
                        // The pixel, Halloween and neon clocks each hand the model's server image
                        // path and a setter bound to the clock to b_2.S. The setter's number is 8
                        // in this slot, 9 in the second and 10 in the third.
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), PixelClockBackgroundSetter(clockPixel2, 8))
                    }

                    val clockPixel3 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel3 is CustomHaloweenClock) {
                       b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), HalloweenClockBackgroundSetter(clockPixel3, 8))

                    }
                    val clockPixel4 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel4 is CustomNeonClock) {
                         // Of these setters, only the neon one also receives the model itself.
                         b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), HomePreviewBackgroundUpdater(watchFacePreviewModel, clockPixel4, 8))
                    }
                    val clockPixel5 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    // The emotion clock takes two paths, the server image and the over-image, each
                    // with its own setter. A third setter on the over-image path is added when
                    // type is 4. Here the numbers are 25, 26 and 27.
                    if (clockPixel5 is CustomEmotionClock) {
                         b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), EmotionClockBitmapSetter(clockPixel5, 25))
                         b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clockPixel5, 26))
                        if(watchFacePreviewModel.type == 4){
                            b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clockPixel5, 27))
                        }
                    }
                    // setOnClickListener replaces any listener from an earlier bind, so a click on
                    // firstTarget reports only the newest model. The trailing number is 9 here, 10
                    // for secondTarget and 8 for thirdTarget.
                    item.firstTarget.setOnClickListener (HomePreviewClickListener(adapter, watchFacePreviewModel, 9))
                }

            }

            // The second slot repeats the first, but with square params that fill secondTarget and
            // with container passed as replacePreview's first argument.
            if (index == 1) {
                val layId = FilterPresets.resolveIconRes(watchFacePreviewModel.type, watchFacePreviewModel.style,watchFacePreviewModel.image)
                if(layId != null){
                    val inflatedLayout =
                        LayoutInflater.from(item.root.context).inflate(layId, null, false)

                    val params =
                        ConstraintLayout.LayoutParams(0, 0)
                    params.topToTop = item.secondTarget.id
                    params.startToStart = item.secondTarget.id
                    // Unlike slot 0, both side edges are tied to the target itself, so the view
                    // spans secondTarget between its own edges.
                    params.endToEnd = item.secondTarget.id
                    params.bottomToBottom = item.secondTarget.id
                    // With 1:1 and all four edges constrained, the view takes the largest square
                    // that fits the target.
                    params.dimensionRatio = "1:1"
                    inflatedLayout.layoutParams = params
                    HomeAdapter.replacePreview(item.container, item.secondTarget, inflatedLayout)

                    val clockPixel = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel is CustomLiveClock) {
                        WatchFaceHelpers.loadGifPreview(watchFacePreviewModel, Glide.with(clockPixel.context), clockPixel)
                    }

                    val clockPixel2 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel2 is CustomPixelClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), PixelClockBackgroundSetter(clockPixel2, 9))
                    }

                    val clockPixel3 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel3 is CustomHaloweenClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), HalloweenClockBackgroundSetter(clockPixel3, 9))
                    }
                    val clockPixel4 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel4 is CustomNeonClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), HomePreviewBackgroundUpdater(watchFacePreviewModel, clockPixel4, 9))
                    }
                    val clockPixel5 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    // In this slot the emotion setters use 28 and 29, and 0 for the extra type 4
                    // call.
                    if (clockPixel5 is CustomEmotionClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), EmotionClockBitmapSetter(clockPixel5, 28))
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clockPixel5, 29))
                        if(watchFacePreviewModel.type == 4){
                            b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clockPixel5, 0))
                        }
                    }
                    item.secondTarget.setOnClickListener (HomePreviewClickListener(adapter, watchFacePreviewModel, 10))
                }
            }

            // The third slot mirrors the second over thirdTarget. Its background setters use 10,
            // and its emotion calls use 1, 2 and 24.
            if (index == 2) {
                val layId = FilterPresets.resolveIconRes(watchFacePreviewModel.type, watchFacePreviewModel.style,watchFacePreviewModel.image)
                if(layId != null){
                    val inflatedLayout =
                        LayoutInflater.from(item.root.context).inflate(layId, null, false)

                    val params =
                        ConstraintLayout.LayoutParams(0, 0)
                    params.topToTop = item.thirdTarget.id
                    params.startToStart = item.thirdTarget.id
                    params.endToEnd = item.thirdTarget.id
                    params.bottomToBottom = item.thirdTarget.id
                    params.dimensionRatio = "1:1"
                    inflatedLayout.layoutParams = params
                    HomeAdapter.replacePreview(item.container, item.thirdTarget, inflatedLayout)

                    val clockPixel = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel is CustomLiveClock) {
                        WatchFaceHelpers.loadGifPreview(watchFacePreviewModel, Glide.with(clockPixel.context), clockPixel)
                    }
                    val clockPixel2 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel2 is CustomPixelClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), PixelClockBackgroundSetter(clockPixel2, 10))
                    }
                    val clockPixel3 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel3 is CustomHaloweenClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), HalloweenClockBackgroundSetter(clockPixel3, 10))
                    }
                    val clockPixel4 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel4 is CustomNeonClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), HomePreviewBackgroundUpdater(watchFacePreviewModel, clockPixel4, 10))
                    }
                    val clockPixel5 = inflatedLayout.findViewById<View>(R.id.view_preview)
                    if (clockPixel5 is CustomEmotionClock) {
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathImageServer(), EmotionClockBitmapSetter(clockPixel5, 1))
                        b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clockPixel5, 2))
                        if(watchFacePreviewModel.type == 4){
                            b_2.S(inflatedLayout.context, watchFacePreviewModel.getPathOverImageServer(), EmotionClockBitmapSetter(clockPixel5, 24))
                        }
                    }


                    item.thirdTarget.setOnClickListener (HomePreviewClickListener(adapter, watchFacePreviewModel, 8))
                }


            }

            // This runs inside the loop once per list entry, each time replacing the listener set
            // before. An empty previews list leaves secondaryClick without a listener from this
            // method.
            item.secondaryClick.setOnClickListener(ActionClickListener(adapter, 3))
        }
    }

    init {
        lazy(
            LazyFactory(
                adapter, 5
            )
        )
    }
}
