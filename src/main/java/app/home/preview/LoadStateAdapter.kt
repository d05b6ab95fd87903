/*
 * Backs a RecyclerView in one of two modes fixed at construction. In list mode each row's layout
 * comes from FilterPresets: a resolved layout is bound through ModelViewHolder with the click
 * callback, and otherwise a TaggedWrapper placeholder is shown. In footer mode the single row is a
 * ProgressBar shown only while the stored LoadState is LOADING.
 */
package app.home.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.preview.ViewClickDispatcher
import app.state.LoadState
import app.storage.FilterPresets
import app.storage.ShapeType
import com.calteren.watchface.data.model.HomePreviewModel
import notification.TaggedWrapper
import ui.ModelViewHolder

// Serves either a list of previews (kind 0) or a single load-state footer (kind 1).
class LoadStateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * kind selects the meaning of the other fields. With 0, content is the item list and extra is
     * the click callback. With 1, content is the footer and extra is a LoadState. The casts below
     * rely on this pairing. Setting a footer's state rebinds its row.
     */
    val kind: Int
    val content: Any
    var extra: Any? = null
        set(value) {
            field = value
            // In list mode extra is the click callback, and a new one reaches rows only when they
            // are next bound.
            if (kind == 1) notifyItemChanged(0)
        }

    constructor(onItemClick: ((HomePreviewModel) -> Unit)?) : super() {
        kind = 0
        val shape = ShapeType.RECTANGLE
        extra = onItemClick
        // The list starts empty and this class adds nothing to it; callers fill content and send
        // their own notify calls.
        content = ArrayList<HomePreviewModel>()
    }

    constructor(footer: LoadingFooter) : super() {
        kind = 1
        content = footer
        // Starting at SUCCESS keeps the footer hidden until a LOADING state is assigned.
        extra = LoadState.SUCCESS
    }

    override fun getItemCount(): Int = when (kind) {
        0 -> (content as ArrayList<*>).size
        else -> 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            // Each position is its own view type, so onCreateViewHolder can use viewType as the
            // list index; position 3 gets type 3, and its holder is reused only for position 3.
            0 -> position
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (kind) {

            0 -> {
                val items = content as ArrayList<HomePreviewModel>

                // A null layout id picks the placeholder holder instead of inflating.
                if (FilterPresets.resolveThumbnailRes(items[viewType].type, items[viewType].style, items[viewType].image) != null) {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(
                            FilterPresets.resolveThumbnailRes(items[viewType].type, items[viewType].style, items[viewType].image)!!,
                            parent,
                            false
                        )

                    ModelViewHolder(view)
                } else {
                    val binding = TaggedWrapper.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                    PlaceholderViewHolder(binding)
                }
            }

            else -> {
                val progressBar = ProgressBar(parent.context)

                LoadingViewHolder(progressBar)
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (kind) {

            0 -> when (holder) {

                is ModelViewHolder -> {
                    holder.bind(
                        extra as ((HomePreviewModel) -> Unit)?,
                        (content as ArrayList<HomePreviewModel>)[position]
                    )
                }

                is PlaceholderViewHolder ->
                    (holder.binding.value as ConstraintLayout).setOnClickListener(ViewClickDispatcher(holder, 2))
            }

            else -> {

                // SUCCESS and ERROR both use GONE rather than INVISIBLE, so the footer takes no
                // space unless loading.
                when (extra as LoadState) {
                    LoadState.LOADING -> holder.itemView.visibility = View.VISIBLE
                    LoadState.SUCCESS -> holder.itemView.visibility = View.GONE
                    LoadState.ERROR -> holder.itemView.visibility = View.GONE
                }

            }
        }
    }
}
