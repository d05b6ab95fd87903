/*
 * Provides a RecyclerView adapter base in which subclasses create a view binding for each holder
 * and fill it for each position. onCreateViewHolder wraps the binding from createViewBinding in a
 * BindingViewHolder tied to this adapter, and onBindViewHolder hands that binding back to
 * bindItem.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Keeps the passed list itself, not a copy, so the item count follows later changes made to that
 * list.
 */
abstract class BindingAdapter(
    items: ArrayList<*> = arrayListOf<Any?>()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The subclasses hand over lists of their own item type.
    @Suppress("UNCHECKED_CAST")
    val items: ArrayList<Any?> = items as ArrayList<Any?>

    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding
    abstract fun bindItem(binding: ViewBinding, position: Int)

    final override fun getItemCount(): Int = items.size

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createViewBinding(inflater, parent)
        return BindingViewHolder(this, binding)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder
        // Binds by the position argument rather than by the holder's layoutPosition.
        holder.adapter.bindItem(holder.binding, position)
    }
}
