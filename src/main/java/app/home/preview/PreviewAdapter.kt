/*
 * Shows a grid of clock previews from a list of HomePreviewModel, choosing each row's layout from
 * FilterPresets by shape: thumbnail layouts for CIRCLE, icon layouts otherwise. getItemViewType
 * returns that layout id, or 0 when none resolves; onCreateViewHolder inflates it into a
 * RootViewHolder or IconPreviewHolder, or builds a TaggedWrapper-based ItemViewHolder for 0.
 * onBindViewHolder then sizes the preview box, shows or hides the options button by selection
 * mode, and starts image loads for whichever custom clock class view_preview turns out to be.
 * Selection mode is flipped through the companion, which rebinds every row.
 */
package app.home.preview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.preview.ViewClickDispatcher
import app.storage.FilterPresets
import app.storage.ShapeType
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.customview.viewClock.CustomEmotionClock
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomLiveClock
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock
import com.calteren.watchface.data.model.HomePreviewModel
import notification.TaggedWrapper
import ui.EmotionClockBitmapCallback
import ui.NeonClockBitmapCallback
import ui.RootViewHolder

class PreviewAdapter(
    listItem: ArrayList<HomePreviewModel>,
    val onItemClick: ((HomePreviewModel) -> Unit)?,
    val onOptionsClick: ((HomePreviewModel) -> Unit)?,
    val shape: ShapeType?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Same list instance as listItem, not a copy, so edits made through either reference are seen
     * here but redraw only after a notify call.
     */
    val items = listItem

    /**
     * When true, bound rows show the options button wired to onOptionsClick; when false, it is
     * GONE.
     */
    var selectionMode = false

    companion object {
        fun toggleSelectionMode(adapter: PreviewAdapter) {
            adapter.selectionMode = !adapter.selectionMode
            // Every row's button visibility depends on the flag, so all rows are rebound rather
            // than a range.
            adapter.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size


    /**
     * viewType is the layout resolved for the row (see getItemViewType), or 0 when none was
     * resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when {
            // CIRCLE rows use thumbnail layouts with a 1:1 box (RootViewHolder). Every other
            // shape, including a null shape, uses icon layouts with a taller box
            // (IconPreviewHolder).
            shape == ShapeType.CIRCLE -> {
                // getItemViewType yields 0 when no layout resolved; takeIf turns it into null so
                // that case gets the placeholder ItemViewHolder instead of inflating id 0.
                when (val layoutId = viewType.takeIf { it != 0 }) {

                    null -> {
                        val binding = TaggedWrapper.inflate(
                            LayoutInflater.from(parent.context),
                            parent
                        )
                        ItemViewHolder(binding)
                    }

                    else -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(layoutId, parent, false)

                        RootViewHolder(view)
                    }
                }
            }

            else -> {
                // Same 0-to-placeholder split as the CIRCLE branch; only the holder class for a
                // resolved layout differs.
                when (val layoutId = viewType.takeIf { it != 0 }) {

                    null -> {
                        val binding = TaggedWrapper.inflate(
                            LayoutInflater.from(parent.context),
                            parent
                        )
                        ItemViewHolder(binding)
                    }

                    else -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(layoutId, parent, false)

                        IconPreviewHolder(view)
                    }
                }
            }
        }

    }

    /**
     * The view type is the layout resolved for the item at this position, or 0 when none is
     * resolved, so a holder is only reused for items that share its layout.
     */
    override fun getItemViewType(position: Int): Int {
        // 0 can mark the no-layout case because Android never assigns 0 as a resource id.
        return resolveLayout(position) ?: 0
    }

    /**
     * Must pick the same family as onCreateViewHolder does for this shape: thumbnail ids for
     * CIRCLE, icon ids for every other shape including null, or a row would get a holder class
     * that does not match its layout.
     */
    private fun resolveLayout(position: Int): Int? {
        val item = items[position]
        return if (shape == ShapeType.CIRCLE) {
            FilterPresets.resolveThumbnailRes(item.type, item.style, item.image)
        } else {
            FilterPresets.resolveIconRes(item.type, item.style, item.image)
        }
    }

    /**
     * Dispatches on holder class, not on shape: IconPreviewHolder and RootViewHolder run the same
     * steps with a different box ratio and different numbers passed to the click listeners and
     * bitmap callbacks, while ItemViewHolder only gets a click handler.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The clock layouts fill their height, as pager pages must; in this grid a row wraps its face.
        holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        when (holder) {

            is IconPreviewHolder -> {
                val item = items[position]
                // Read at bind time, so a selectionMode change shows only after the rebind that
                // toggleSelectionMode triggers.
                val isEditMode = selectionMode

                // Width MATCH_PARENT with height 0 and a ratio lets ConstraintLayout derive height
                // from width: the ratio is width to height, so a 100 px wide preview becomes about
                // 121 px tall.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    dimensionRatio = "0.828767:1"
                    topToTop = 0  // constrain to the parent's top
                }

                // A new params object replaces the XML one, so only the width, height, ratio and
                // top constraint set here apply to view_preview.
                holder.rootView.findViewById<View>(R.id.view_preview)?.layoutParams = layoutParams

                holder.rootView.findViewById<View>(R.id.view_preview)
                    .setBackgroundResource(R.drawable.background_custom_wallpaper)

                // Outside selection mode the button is GONE but keeps any listener set earlier; a
                // GONE view receives no taps.
                if (isEditMode) {
                    holder.rootView.findViewById<ImageButton>(R.id.btnOptions)?.visibility =
                        View.VISIBLE
                    holder.rootView.findViewById<ImageButton>(R.id.btnOptions)
                        ?.setOnClickListener(
                            ModelClickListener(onOptionsClick, item, 3)
                        )
                } else {
                    holder.rootView.findViewById<ImageButton>(R.id.btnOptions)?.visibility =
                        View.GONE
                }

                // view_preview is tested against each custom clock class in turn; a view that is
                // none of them keeps just the background set above.
                val timePlaceHolder = holder.rootView.findViewById<View>(R.id.view_preview)

                // Glide loads the GIF from getPathGifServer straight into the clock; the time
                // colour falls back to white when colorText is null.
                if (timePlaceHolder is CustomLiveClock) {

                    holder.rootView.findViewById<View>(R.id.rootLive)
                        .setBackgroundResource(R.drawable.background_custom_wallpaper)

                    val clock = timePlaceHolder

                    Glide.with(clock.context)
                        .load(item.getPathGifServer())
                        .into(clock)

                    clock.setColorTime(item.colorText ?: Color.WHITE)
                    clock.setTimePosition(item.timePosition)
                }

                if (timePlaceHolder is CustomPixelClock) {

                    // The numbers given to the callbacks in this branch (22, 6, 7, 8, 17, 4, 5)
                    // differ from the ones the RootViewHolder branch passes for the same clock
                    // classes.
                    android.support.v4.media.session.b_2.S(
                        holder.rootView.context,
                        item.getPathImageServer(),
                        PixelClockBackgroundSetter(timePlaceHolder, 22)
                    )

                }

                if (timePlaceHolder is CustomEmotionClock) {

                    android.support.v4.media.session.b_2.S(
                        holder.rootView.context,
                        item.getPathImageServer(),
                        EmotionClockBitmapCallback(
                            timePlaceHolder,
                            6
                        )
                    )
                    // Emotion clocks get two loads, one from the base image path and one from the
                    // overlay path, each with its own callback number.
                    android.support.v4.media.session.b_2.S(
                        holder.rootView.context,
                        item.getPathOverImageServer(),
                        EmotionClockBitmapCallback(
                            timePlaceHolder,
                            7
                        )
                    )

                    // Only type 4 items get a third load; it reuses getPathImageServer, not the
                    // overlay path.
                    if (item.type == 4)
                        android.support.v4.media.session.b_2.S(
                            holder.rootView.context,
                            item.getPathImageServer(),
                            EmotionClockBitmapCallback(
                                timePlaceHolder,
                                8
                            )
                        )

                }

                if (timePlaceHolder is CustomHaloweenClock) {


                    android.support.v4.media.session.b_2.S(
                        holder.rootView.context,
                        item.getPathImageServer(),
                        HalloweenClockBackgroundSetter(timePlaceHolder, 17)
                    )

                }

                if (timePlaceHolder is CustomNeonClock) {

                    // Styles 1–2 and 3–8 pass different callback numbers; any other style starts
                    // no load, so the neon clock keeps only its background.
                    when (item.style) {
                        1, 2 -> {

                            android.support.v4.media.session.b_2.S(
                                holder.rootView.context,
                                item.getPathImageServer(),
                                NeonClockBitmapCallback(
                                    timePlaceHolder,
                                    4
                                )
                            )


                        }

                        3, 4, 5, 6, 7, 8 -> {
                            android.support.v4.media.session.b_2.S(
                                holder.rootView.context,
                                item.getPathImageServer(),
                                NeonClockBitmapCallback(
                                    timePlaceHolder,
                                    5
                                )
                            )

                        }
                    }

                }

                // The whole row is the tap target; onItemClick goes to ModelClickListener even
                // when it is null.
                holder.rootView.setOnClickListener(
                    ModelClickListener(
                        onItemClick,
                        item,
                        4
                    )
                )
            }

            is RootViewHolder -> {
                // Same steps as the IconPreviewHolder branch with a square box and its own
                // numbers, so a change to one branch needs matching in the other.
                val item = items[position]
                val isEditMode = selectionMode

                val layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    // A 1:1 ratio makes the preview as tall as it is wide, for example 100 px by
                    // 100 px.
                    dimensionRatio = "1:1"
                    topToTop = 0  // constrain to the parent's top
                }

                holder.rootView.findViewById<View>(R.id.view_preview)
                    ?.layoutParams = layoutParams

                holder.rootView.findViewById<View>(R.id.view_preview)
                    .setBackgroundResource(R.drawable.background_custom_wallpaper)

                if (isEditMode) {
                    holder.rootView.findViewById<ImageButton>(R.id.btnOptions)
                        ?.visibility =
                        View.VISIBLE
                    holder.rootView.findViewById<ImageButton>(R.id.btnOptions)
                        ?.setOnClickListener(
                            ModelClickListener(onOptionsClick, item, 0)
                        )
                } else {
                    holder.rootView.findViewById<ImageButton>(R.id.btnOptions)?.visibility =
                        View.GONE
                }

                val timePlaceHolder = holder.rootView.findViewById<View>(R.id.view_preview)

                if (timePlaceHolder is CustomLiveClock) {

                    holder.rootView.findViewById<View>(R.id.rootLive)
                        .setBackgroundResource(R.drawable.background_custom_wallpaper)

                    val clock = timePlaceHolder

                    Glide.with(clock.context)
                        .load(item.getPathGifServer())
                        .into(clock)

                    clock.setColorTime(item.colorText ?: Color.WHITE)
                    clock.setTimePosition(item.timePosition)
                }


                if (timePlaceHolder is CustomPixelClock) {

                    android.support.v4.media.session.b_2.S(
                        holder.rootView.context,
                        item.getPathImageServer(),
                        PixelClockBackgroundSetter(timePlaceHolder, 20)
                    )

                }

                if (timePlaceHolder is CustomHaloweenClock) {

                    android.support.v4.media.session.b_2.S(
                        holder.rootView.context,
                        item.getPathImageServer(),
                        HalloweenClockBackgroundSetter(
                            timePlaceHolder,
                            15
                        )
                    )

                }


                if (timePlaceHolder is CustomEmotionClock) {

                    android.support.v4.media.session.b_2.S(
                        holder.rootView.context,
                        item.getPathImageServer(),
                        EmotionClockBitmapCallback(timePlaceHolder, 0)
                    )

                    android.support.v4.media.session.b_2.S(
                        holder.rootView.context,
                        item.getPathOverImageServer(),
                        EmotionClockBitmapCallback(timePlaceHolder, 1)
                    )

                    if (item.type == 4)
                        android.support.v4.media.session.b_2.S(
                            holder.rootView.context,
                            item.getPathImageServer(),
                            EmotionClockBitmapCallback(timePlaceHolder, 2)
                        )

                }

                if (timePlaceHolder is CustomNeonClock) {

                    // As in the icon branch, a style outside 1–8 starts no load.
                    when (item.style) {
                        1, 2 -> {

                            android.support.v4.media.session.b_2.S(
                                holder.rootView.context,
                                item.getPathImageServer(),
                                NeonClockBitmapCallback(timePlaceHolder, 0)
                            )

                        }


                        3, 4, 5, 6, 7, 8 -> {
                            android.support.v4.media.session.b_2.S(
                                holder.rootView.context,
                                item.getPathImageServer(),
                                NeonClockBitmapCallback(timePlaceHolder, 1)
                            )

                        }
                    }

                }

                // This branch passes 1 here and 0 for the options button, where the icon branch
                // passes 4 and 3.
                holder.rootView.setOnClickListener(
                    ModelClickListener(
                        onItemClick,
                        item,
                        1
                    )
                )

            }

            is ItemViewHolder -> {
                (holder.binding.value as ConstraintLayout).setOnClickListener(ViewClickDispatcher(holder, 1))
            }
        }
    }
}
