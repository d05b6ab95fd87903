/*
 * Shows HomePreviewModel watch-face previews, with each row inflated from the layout that
 * FilterPresets resolves from the item's type, style and image. onBindViewHolder first sizes the
 * preview frame. It then looks up the cvClock view and, depending on which clock class it is,
 * loads the item's server images or GIF into it and applies text colour and time position. Rows
 * with no resolved layout become WidgetViewHolder and are not bound. setItems replaces the whole
 * list and redraws every row.
 */
package app.home.preview

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.render.ViewRenderer
import app.storage.FilterPresets
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock
import com.calteren.watchface.data.model.HomePreviewModel
import ui.HomePreviewViewHolder

class HomePreviewAdapter(
    val onItemClick: ((HomePreviewModel) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public so callers can read it; writes made outside setItems need their own notify call.
     */
    val items: MutableList<HomePreviewModel> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<HomePreviewModel>) {
        // Clearing first and then calling addAll copies the contents, so later changes to the
        // passed list don't reach the adapter. Passing items itself would leave it empty, because
        // it is cleared before the copy.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // The item's layout resource is used as view type (0 when none is found) so onCreateViewHolder
    // can inflate it.
    override fun getItemViewType(position: Int): Int {
        return FilterPresets.resolveIconRes(
            items[position].type,
            items[position].style,
            items[position].image
        ) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomePreviewViewHolder) {
            // Index access is direct here, so position must lie inside items; this holds while
            // RecyclerView binds within getItemCount.
            val item = items[position]
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            // The wallpaper view, if the layout has one, fills its parent; the safe call skips
            // layouts without it.
            holder.itemView.findViewById<View>(R.id.ivWallpaper)?.layoutParams = params

            // With width and height both 0 and all four edges pinned, the ratio decides the size;
            // width over height is 0.828767. In a 300 by 400 parent the box is 300 wide and about
            // 362 tall, and in a 400 by 400 parent it is about 331 wide and 400 tall.
            val paramsView = ConstraintLayout.LayoutParams(0, 0).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                dimensionRatio = "0.828767:1"
            }

            holder.itemView.findViewById<ConstraintLayout>(R.id.clRoot)?.layoutParams = paramsView

            (holder.itemView.findViewById<View>(R.id.cvClock) as? CustomLiveClock)?.let {
                // Runs only when cvClock is a CustomLiveClock. Glide plays the item's GIF path
                // into it, text colour falls back to white when colorText is null, and the item's
                // time position is applied.
                Glide.with(it.context).load(item.getPathGifServer()).into(it)
                it.setColorTime(item.colorText ?: Color.WHITE)
                it.setTimePosition(item.timePosition)
            }

            (holder.itemView.findViewById<View>(R.id.cvClock) as? CustomPixelClock)?.let {
                // Each b_2.S callback gets a nullable result, and only a non-null one is handed to
                // the clock. A null therefore leaves whatever image a recycled clock already had.
                b_2.S(
                    holder.itemView.context,
                    item.getPathImageServer()
                ) { result ->
                    result?.let { bitmap ->
                        it?.setImage(bitmap)
                    }
                }
            }

            (holder.itemView.findViewById<View>(R.id.cvClock) as? CustomEmotionClock)?.let {
                // An emotion clock takes the main image path as its background and the over-image
                // path as its overlay.
                b_2.S(
                    holder.itemView.context,
                    item.getPathImageServer()
                ) { result ->
                    result?.let { bitmap ->
                        it?.setBackGroundImage(bitmap)
                    }
                }
                b_2.S(
                    holder.itemView.context,
                    item.getPathOverImageServer()
                ) { result ->
                    result?.let { bitmap ->
                        it?.setImageOverlay(bitmap)
                    }
                }
                // Type 4 loads the same main image path a third time, as the monochrome
                // background.
                if (item.type == 4) {
                    b_2.S(
                        holder.itemView.context,
                        item.getPathImageServer()
                    ) { result ->
                        result?.let { bitmap ->
                            it?.setMonochromeBackgroundImage(bitmap)
                        }
                    }
                }
            }

            (holder.itemView.findViewById<View>(R.id.cvClock) as? CustomHaloweenClock)?.let {
                b_2.S(
                    holder.itemView.context,
                    item.getPathImageServer()
                ) { result ->
                    result?.let { bitmap ->
                        it?.setPumpkinImage(bitmap)
                    }
                }
            }

            (holder.itemView.findViewById<View>(R.id.cvClock) as? CustomNeonClock)?.let {
                // Styles 1 and 2 use the image as the background, and 3 to 8 use it as the dial;
                // any other style loads nothing into a neon clock.
                when (item.style) {
                    1, 2 -> {
                        b_2.S(
                            holder.itemView.context,
                            item.getPathImageServer()
                        ) { result ->
                            result?.let { bitmap ->
                                it?.setBackground(bitmap)
                            }
                        }
                    }

                    3, 4, 5, 6, 7, 8 -> {
                        b_2.S(
                            holder.itemView.context,
                            item.getPathImageServer()
                        ) { result ->
                            result?.let { bitmap ->
                                it?.setDialBitmap(bitmap)
                            }
                        }
                    }
                }
            }

            // The click lambda captures this bind's item, and the listener is replaced on each
            // bind, so a recycled row reports its current item. A null onItemClick makes clicks do
            // nothing.
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is the layout resource resolved for the item, or 0 when none was found.
        val layoutResId = viewType.takeIf { it != 0 }
        return if (layoutResId != null) {
            HomePreviewViewHolder(
                LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            )
        } else {
            // WidgetViewHolder is not a HomePreviewViewHolder, so onBindViewHolder skips these
            // rows.
            WidgetViewHolder(
                ViewRenderer.inflate(LayoutInflater.from(parent.context), parent, false).root
            )
        }
    }
}
