package ui

import androidx.recyclerview.widget.RecyclerView
import holders.BindingHolder

/**
 * Keeps its adapter so that onBindViewHolder can route binding back through bindItem.
 */
class BindingViewHolder(
    val adapter: BindingAdapter,
    val binding: BindingHolder
) : RecyclerView.ViewHolder(binding.getRoot())
