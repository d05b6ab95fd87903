/*
 * Inflates dialog_watch_shape and binds by id the back and done controls, the rectangle and round
 * radio buttons, and the title and subtitle texts.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R

/** Binding of the watch shape picker (dialog_watch_shape). */
class WatchShapeBinding(
    private val rootView: View,
    val btnBack: ImageButton,
    val btnDone: TextView,
    val radRect: RadioButton,
    val radRound: RadioButton,
    val tvTitle: TextView,
    val tvSubTitle: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WatchShapeBinding {
            val root = inflater.inflate(R.layout.dialog_watch_shape, parent, attachToParent)
            return WatchShapeBinding(root, root.findViewById(R.id.btnBack), root.findViewById(R.id.btnDone),
                root.findViewById(R.id.radRect), root.findViewById(R.id.radRound),
                root.findViewById(R.id.tvTitle), root.findViewById(R.id.tvSubTitle))
        }
    }
}
