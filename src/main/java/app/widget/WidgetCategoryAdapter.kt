/*
 * Shows WidgetCategoryModel previews in a RecyclerView, with the constructor's viewType choosing
 * one layout and size for the whole list. Type 0 binds BIG images in ClickableGroupViewHolder,
 * type 1 binds MEDIUM images in ClickableItemViewHolder, and any other value binds SMALL images in
 * ClickableViewHolder. Every row inflates item_widget_sub and sizes its container either from the
 * holder's firstIndex and secondIndex or from the screen width. It then loads the item's URL with
 * Glide and attaches a SwitchClickListener to rl_main. Callers fill items directly and toggle
 * expanded to show more than the first two rows.
 */
package app.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.preview.PreviewUiCallback
import app.preview.SwitchClickListener
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.data.model.WidgetCategoryModel
import util.dpToPx
import util.getScreenWidth

class WidgetCategoryAdapter(
    val onItemClick: Function1<Any, Unit>,
    val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by callers; the adapter only reads it, so each change needs a notify call before rows
     * update.
     */
    val items = ArrayList<WidgetCategoryModel>()
    /**
     * Read only by getItemCount; flipping it changes the row count once the adapter is notified.
     */
    var expanded: Boolean = false

    // While collapsed, at most two items are shown
    override fun getItemCount(): Int = when (viewType) {
        // For example, 5 items show 2 rows collapsed and 5 expanded, while 1 item shows 1 row
        // either way.
        0 -> if (!expanded) minOf(items.size, 2) else items.size
        1 -> if (!expanded) minOf(items.size, 2) else items.size
        else -> if (!expanded) minOf(items.size, 2) else items.size
    }

    /**
     * Each position is its own view type, so RecyclerView never reuses a holder across positions,
     * and the second parameter of onCreateViewHolder receives the position, not the viewType
     * field.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * The holder class is picked from the constructor's viewType field; types 0 and 1 pass
     * onItemClick into the holder, while other types get a PreviewUiCallback built on this adapter
     * instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_widget_sub, parent, false)
                ClickableGroupViewHolder(view, onItemClick)
            }

            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_widget_sub, parent, false)
                ClickableItemViewHolder(view, onItemClick)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_widget_sub, parent, false)
                ClickableViewHolder(view, PreviewUiCallback(this, 10))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                (holder as? ClickableGroupViewHolder)?.run {
                    // position is always below items.size here because getItemCount never exceeds
                    // it.
                    val item = items[position]

                    val rlMainParent: RelativeLayout? = view.findViewById(R.id.rl_main)
                    val rlItem: RelativeLayout? = view.findViewById(R.id.itemWidget)
                    val imgWidgetItem: ImageView? = view.findViewById(R.id.imgWidget)

                    // When the holder carries both sizes, the row is sized and loaded only if
                    // thirdIndex is 136; any other thirdIndex leaves the view as inflated, with no
                    // image requested.
                    if (firstIndex != null && secondIndex != null) {
                        if (thirdIndex == 136) {
                            rlMainParent?.apply {
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                gravity = Gravity.CENTER
                            }

                            // firstIndex and secondIndex are converted by dpToPx before they size
                            // the itemWidget container.
                            firstIndex?.let { rlItem?.layoutParams?.width = it.dpToPx() }
                            secondIndex?.let { rlItem?.layoutParams?.height = it.dpToPx() }

                            val link =
                                item.getUrl(WidgetCategoryModel.ItemType.BIG, item.pos)
                            // The !! throws if item_widget_sub has no imgWidget view.
                            Glide.with(view.context).load(link).into(imgWidgetItem!!)

                        }

                    } else {
                        // Without holder sizes the container spans the screen minus 20 dp; on a
                        // 1080 px screen where 20.dpToPx() is 60, this gives 1020 x 1069 px (1020
                        // * 1.0486323 = 1069.6, truncated).
                        val width = getScreenWidth(view.context) - 20.dpToPx()
                        val height = (width * 1.0486323f).toInt()

                        rlItem?.layoutParams = RelativeLayout.LayoutParams(width, height)
                        imgWidgetItem?.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )

                        val link =
                            item.getUrl(WidgetCategoryModel.ItemType.BIG, item.pos)
                        Glide.with(view.context).load(link).into(imgWidgetItem!!)
                    }

                    // The listener receives code 16 with this holder and the item; 15 and 14 are
                    // used for the other view types.
                    rlMainParent!!.setOnClickListener(
                        SwitchClickListener(16, this, item)
                    )
                }
            }

            1 -> {
                (holder as? ClickableItemViewHolder)?.run {
                    val item = items[position]

                    val rlMainParent: RelativeLayout? = view.findViewById(R.id.rl_main)
                    val rlItem: RelativeLayout? = view.findViewById(R.id.itemWidget)
                    val imgWidgetItem: ImageView? = view.findViewById(R.id.imgWidget)

                    if (firstIndex != null && secondIndex != null) {
                        if (thirdIndex == 136) {
                            rlMainParent?.apply {
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                gravity = Gravity.CENTER
                            }
                            firstIndex?.let { rlItem?.layoutParams?.width = it.dpToPx() }
                            secondIndex?.let { rlItem?.layoutParams?.height = it.dpToPx() }

                            val link =
                                item.getUrl(WidgetCategoryModel.ItemType.MEDIUM, item.pos)
                            Glide.with(view.context).load(link).into(imgWidgetItem!!)

                        }
                    } else {
                        val width = getScreenWidth(view.context) - 20.dpToPx()
                        // With the same 1020 px width this gives 1020 * 0.47112462 = 480.5, so 480
                        // px high, a much flatter row than viewType 0.
                        val height = (width * 0.47112462f).toInt()
                        rlItem?.layoutParams = RelativeLayout.LayoutParams(width, height)
                        imgWidgetItem?.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )

                        val link =
                            item.getUrl(WidgetCategoryModel.ItemType.MEDIUM, item.pos)
                        Glide.with(view.context).load(link).into(imgWidgetItem!!)
                    }

                    rlMainParent!!.setOnClickListener(
                        SwitchClickListener(15, this, item)
                    )

                }
            }

            else -> {
                (holder as? ClickableViewHolder)?.run {
                    val item = items[position]

                    val rlMainParent: RelativeLayout? = view.findViewById(R.id.rl_main)
                    val rlItem: RelativeLayout? = view.findViewById(R.id.itemWidget)
                    val imgWidgetItem: ImageView? = view.findViewById(R.id.imgWidget)

                    if (firstIndex != null && secondIndex != null) {
                        if (thirdIndex == 136) {
                            rlMainParent?.apply {
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                gravity = Gravity.CENTER
                            }

                            firstIndex?.let { rlItem?.layoutParams?.width = it.dpToPx() }
                            secondIndex?.let { rlItem?.layoutParams?.height = it.dpToPx() }
                            val link = item.getUrl(WidgetCategoryModel.ItemType.SMALL, item.pos)
                            Glide.with(view.context).load(link).into(imgWidgetItem!!)

                        }
                    } else {
                        // Half the screen less 20 dp; on the same 1080 px screen that is 540 - 60
                        // = 480.
                        val width = getScreenWidth(view.context) / 2 - 20.dpToPx()
                        // The value named width becomes the height of the whole row's root view,
                        // while the row's width follows the parent, so itemWidget itself is not
                        // resized in this branch.
                        val param = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            width
                        )
                        view.layoutParams = param

                        imgWidgetItem?.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )

                        val link = item.getUrl(WidgetCategoryModel.ItemType.SMALL, item.pos)
                        Glide.with(view.context).load(link).into(imgWidgetItem!!)
                    }

                    rlMainParent!!.setOnClickListener(
                        SwitchClickListener(14, this, item)
                    )
                }
            }
        }
    }
}
