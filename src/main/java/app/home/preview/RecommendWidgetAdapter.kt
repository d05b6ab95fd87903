/*
 * Shows a set of widget choices as one outer row that holds a nested grid. setData wraps the whole
 * list into a single RecommendWidgetModel, and the view type comes from styleWidget rather than
 * from position. The matching holder builds a fresh WidgetCategoryAdapter on each bind, fills it
 * from listAlbum and forwards taps to onItemClick. Both the size code passed to the inner adapter
 * and the grid's span count follow styleWidget.
 */
package app.home.preview

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.WidgetCategoryAdapter
import com.calteren.watchface.data.model.RecommendWidgetModel
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import decoration.SpacingDecoration
import layouts.BannerBinding

class RecommendWidgetAdapter(val styleWidget: SizeWidget, val onItemClick: ((WidgetCategoryModel) -> Unit)?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * After setData this holds exactly one entry, even for an empty list, so getItemCount returns
     * 1 and an empty grid is bound.
     */
    val items = arrayListOf<RecommendWidgetModel>()

    /** The picker's widgets as one row, whose grid lists them all. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<WidgetCategoryModel>) {
        items.clear()
        items.add(RecommendWidgetModel(data))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every position gets the same type, the ordinal of styleWidget, so all rows in one adapter
     * share a holder class; any SizeWidget besides the three listed throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (styleWidget) {
            SizeWidget.w2x2 -> {
                SizeWidget.w2x2.ordinal
            }

            SizeWidget.w4x2 -> {
                SizeWidget.w4x2.ordinal
            }

            SizeWidget.w4x4 -> {
                SizeWidget.w4x4.ordinal
            }

            else -> {
                throw IllegalArgumentException("invalid view type")
            }
        }
    }

    /**
     * Maps the ordinals from getItemViewType back to holders, so both when blocks must list the
     * same sizes or creation throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SizeWidget.w2x2.ordinal -> {
                SmallWidgetViewHolder(
                    this, BannerBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }

            SizeWidget.w4x2.ordinal -> {
                MediumWidgetViewHolder(
                    this, BannerBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }

            SizeWidget.w4x4.ordinal -> {
                BigWidgetViewHolder(
                    this, BannerBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }

            else -> {
                throw IllegalArgumentException("invalid view type")
            }
        }
    }

    /**
     * Big layout: a one-column grid whose inner adapter gets size code 0.
     */
    private class BigWidgetViewHolder(
        private val owner: RecommendWidgetAdapter, private val binding: BannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("NotifyDataSetChanged")
        fun onBind(item: RecommendWidgetModel) {
            Log.d("TAG123", "onBind: big ")
            // A new inner adapter is attached on every bind, so a recycled holder drops the
            // previous adapter together with its items; a null onItemClick makes taps do nothing.
            val adapter =
                WidgetCategoryAdapter({ owner.onItemClick?.invoke(it as WidgetCategoryModel) }, 0)
            val root = binding.root
            val context = root.context
            val layoutManager = GridLayoutManager(context, 1)
            binding.recyclerView.apply {
                this.layoutManager = layoutManager
                this.adapter = adapter
                // RecyclerView keeps its decorations across adapter swaps, so without this check
                // each rebind of a recycled holder would add another SpacingDecoration and widen
                // the gaps.
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingDecoration(5, 5, 5, 5))
                }
            }
            adapter.items.apply {
                clear()
                addAll(item.listAlbum)
            }
            // The second notify follows the change to expanded so the grid rebinds with the new
            // flag.
            adapter.notifyDataSetChanged()
            adapter.expanded = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Small layout: two columns, so four widgets show as two rows of two; the inner adapter gets
     * size code 2.
     */
    private class SmallWidgetViewHolder(
        private val owner: RecommendWidgetAdapter, private val binding: BannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("NotifyDataSetChanged")
        fun onBind(item: RecommendWidgetModel) {
            Log.d("TAG123", "onBind: small ")
            val adapter =
                WidgetCategoryAdapter({ owner.onItemClick?.invoke(it as WidgetCategoryModel) }, 2)
            val root = binding.root
            val context = root.context
            val layoutManager = GridLayoutManager(context, 2)
            binding.recyclerView.apply {
                this.layoutManager = layoutManager
                this.adapter = adapter
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingDecoration(5, 5, 5, 5))
                }
            }
            adapter.items.apply {
                clear()
                addAll(item.listAlbum)
            }
            adapter.notifyDataSetChanged()
            adapter.expanded = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Medium layout: one column like the big one, but the inner adapter gets size code 1.
     */
    private class MediumWidgetViewHolder(
        private val owner: RecommendWidgetAdapter, private val binding: BannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("NotifyDataSetChanged")
        fun onBind(item: RecommendWidgetModel) {
            Log.d("TAG123", "onBind: medium ")
            val adapter =
                WidgetCategoryAdapter({ owner.onItemClick?.invoke(it as WidgetCategoryModel) }, 1)
            val root = binding.root
            val context = root.context
            val layoutManager = GridLayoutManager(context, 1)
            binding.recyclerView.apply {
                this.layoutManager = layoutManager
                this.adapter = adapter
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingDecoration(5, 5, 5, 5))
                }
            }
            adapter.items.apply {
                clear()
                addAll(item.listAlbum)
            }
            adapter.notifyDataSetChanged()
            adapter.expanded = true
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An out-of-range position returns without binding, leaving the holder's previous grid in
        // place.
        val item = items.getOrNull(position) ?: return
        // All three holder classes are covered, so each holder made by onCreateViewHolder is bound
        // here.
        when (holder) {
            is SmallWidgetViewHolder -> {
                holder.onBind(item)
            }

            is MediumWidgetViewHolder -> {
                holder.onBind(item)
            }

            is BigWidgetViewHolder -> {
                holder.onBind(item)
            }
        }
    }


}
