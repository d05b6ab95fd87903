package app.home.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.preview.ViewClickDispatcher
import app.storage.FilterPresets
import app.storage.ShapeType
import com.calteren.watchface.data.model.HomePreviewModel
import notification.TaggedWrapper

class PreviewListAdapter(
    val listener: Function1<HomePreviewModel, Unit>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val shape = ShapeType.RECTANGLE

    val items = ArrayList<HomePreviewModel>()

    /**
     * The list is copied into items, so later changes to the caller's list are not seen until the
     * next submit.
     */
    fun submitList(list: List<HomePreviewModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the thumbnail layout resolved for the item, or 0 when none is, so a holder
     * is only reused for items that share its layout.
     */
    override fun getItemViewType(position: Int): Int {
        return FilterPresets.resolveThumbnailRes(items[position].type, items[position].style, items[position].image) ?: 0
    }

    /**
     * AddItemHolder ignores the item at its position; only PreviewHolder binds data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PreviewHolder -> {
                holder.bind(
                    listener,items[position]
                )
            }
            is AddItemHolder -> {
                (holder.item.value as ConstraintLayout).setOnClickListener(ViewClickDispatcher(holder, 3))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A thumbnail resource yields a PreviewHolder inflating it, and none (0) yields an
        // AddItemHolder.
        return if (viewType != 0) {
            PreviewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )
        } else {
            AddItemHolder(TaggedWrapper.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
