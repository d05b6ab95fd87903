/*
 * Inflates one row and keeps its title and icon, with getRoot returning the row. @JvmStatic lets
 * Java call inflate on the class itself.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R

/** Binding of one complication row (item_complication, ComplicationAdapter). */
class ComplicationItemBinding(
    private val rootView: View,
    val title: TextView,
    val icon: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComplicationItemBinding {
            // With a null parent, attachToParent has no effect and the root's layout attributes
            // are not applied.
            val root = inflater.inflate(R.layout.item_complication, parent, attachToParent)
            return ComplicationItemBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.icon))
        }
    }
}
