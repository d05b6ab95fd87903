/*
 * Binds one face into whichever clock view the inflated page holds, choosing the image load by the
 * clock's runtime class, then makes the whole page clickable.
 */
package app.home.preview

import android.support.v4.media.session.b_2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.WatchFaceHelpers
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock
import com.calteren.watchface.data.model.HomePreviewModel

/**
 * PreviewListAdapter's page: the inflated clock layout of one face. bind loads the face's images
 * into the clock it holds, as the home rows do, and a tap hands the face to the listener.
 */
class PreviewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bind(listener: (HomePreviewModel) -> Unit, item: HomePreviewModel) {
        // The first matching branch wins; a view of none of these classes gets no image but still
        // gets the click.
        when (val clock = rootView.findViewById<View>(R.id.view_preview)) {
            is CustomLiveClock -> WatchFaceHelpers.loadGifPreview(item, Glide.with(clock.context), clock)
            is CustomPixelClock -> b_2.S(clock.context, item.getPathImageServer(), PixelClockBackgroundSetter(clock, 0))
            is CustomHaloweenClock -> b_2.S(clock.context, item.getPathImageServer(), HalloweenClockBackgroundSetter(clock, 0))
            is CustomNeonClock -> b_2.S(clock.context, item.getPathImageServer(), HomePreviewBackgroundUpdater(item, clock, 0))
            is CustomEmotionClock -> {
                // The emotion clock takes two images, the server image and the over image, each
                // its own load; the setter's second argument tells the two loads apart.
                b_2.S(clock.context, item.getPathImageServer(), EmotionClockBitmapSetter(clock, 0))
                b_2.S(clock.context, item.getPathOverImageServer(), EmotionClockBitmapSetter(clock, 1))
            }
        }
        // This is set again on each bind, so a recycled page replaces the previous face's listener
        // rather than keeping it.
        rootView.setOnClickListener { listener(item) }
    }
}
