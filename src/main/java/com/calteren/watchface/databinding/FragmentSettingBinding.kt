/*
 * Inflates a settings layout, or takes one already inflated, and keeps nine of its TextViews on a
 * ViewDataBinding rooted at that view. inflate hands off to bind.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.calteren.watchface.R

/** Binding of the settings tab (fragment_setting, SettingsFragment). */
class FragmentSettingBinding(
    rootView: View,
    val btnUpgradeInapp: TextView,
    val tvInappContent: TextView,
    val tvModelSelection: TextView,
    val tvHowToUse: TextView,
    val tvPrivacyPolicy: TextView,
    val tvTermOfUse: TextView,
    val tvContactUs: TextView,
    val tvShareApp: TextView,
    val tvWriteReview: TextView
) : ViewDataBinding(null, rootView, 0) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingBinding =
            bind(inflater.inflate(R.layout.fragment_setting, parent, attachToParent))

        /**
         * All nine parameters are TextViews, so the compiler cannot catch two swapped ids; here
         * each id goes to the property of the same name. A missing id fails Kotlin's null check at
         * construction.
         */
        @JvmStatic
        fun bind(root: View): FragmentSettingBinding = FragmentSettingBinding(
            root, root.findViewById(R.id.btnUpgradeInapp), root.findViewById(R.id.tvInappContent),
            root.findViewById(R.id.tvModelSelection), root.findViewById(R.id.tvHowToUse),
            root.findViewById(R.id.tvPrivacyPolicy), root.findViewById(R.id.tvTermOfUse),
            root.findViewById(R.id.tvContactUs), root.findViewById(R.id.tvShareApp), root.findViewById(R.id.tvWriteReview)
        )
    }
}
