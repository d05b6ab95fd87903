/*
 * Inflates a settings layout and keeps its add and remove buttons, switch, label container and
 * list, with getRoot returning the inflated root.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R

/** Binding of the complication picker (dialog_complication_settings, ComplicationSettingsFragment). */
class ComplicationSettingsBinding(
    private val rootView: View,
    val btnAdd: TextView,
    val btnRemove: TextView,
    val switchEnable: SwitchCompat,
    val labelLayout: LinearLayout,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComplicationSettingsBinding {
            val root = inflater.inflate(R.layout.dialog_complication_settings, parent, attachToParent)
            // Kotlin checks each non-null parameter, so a missing id fails here at construction
            // rather than at first use. A view of the wrong type throws ClassCastException at its
            // lookup.
            return ComplicationSettingsBinding(root, root.findViewById(R.id.btnAdd), root.findViewById(R.id.btnRemove),
                root.findViewById(R.id.switchEnable), root.findViewById(R.id.labelLayout), root.findViewById(R.id.recyclerView))
        }
    }
}
