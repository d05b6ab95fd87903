/*
 * Pairs a view binding with the adapter that made it, using the binding root as the item view.
 */
package ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(
    val adapter: BindingAdapter,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)
