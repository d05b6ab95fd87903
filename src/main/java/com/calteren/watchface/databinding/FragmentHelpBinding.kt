/*
 * Inflates a help layout, or takes one already inflated, and keeps four of its text views.
 * rootView goes only to ViewDataBinding, whose getRoot returns it.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.calteren.watchface.R

/** Binding of the Help & Support tab (fragment_help, InstallHelpFragment). */
class FragmentHelpBinding(
    rootView: View,
    val btnInApp: TextView,
    val tvInstallWallpaper: TextView,
    val tvInstallLive: TextView,
    val tvCustom: TextView
) : ViewDataBinding(null, rootView, 0) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHelpBinding =
            bind(inflater.inflate(R.layout.fragment_help, parent, attachToParent))

        /**
         * Kotlin's null checks on the constructor make a missing id fail here, and a non-TextView
         * under an id throws ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): FragmentHelpBinding = FragmentHelpBinding(
            root, root.findViewById(R.id.btnInApp), root.findViewById(R.id.tvInstallWallpaper),
            root.findViewById(R.id.tvInstallLive), root.findViewById(R.id.tvCustom)
        )
    }
}
