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
     * The view type is the position, so onCreateViewHolder can read items[viewType]. Holders are
     * therefore reused only at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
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
        // A non-null thumbnail resource yields a PreviewHolder inflating it, and null yields an
        // AddItemHolder. The resource is resolved twice with identical arguments.
        return if (FilterPresets.resolveThumbnailRes(items[viewType].type,items[viewType].style,items[viewType].image) != null) {
            PreviewHolder(
                LayoutInflater.from(parent.context).inflate(FilterPresets.resolveThumbnailRes(items[viewType].type,items[viewType].style,items[viewType].image)!!, parent, false)
            )
        } else {
            AddItemHolder(TaggedWrapper.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
