/*
 * Inflates a tabbed screen and keeps its pager, bottom tabs and indicator, with getRoot returning
 * the root ConstraintLayout.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.calteren.watchface.R
import com.calteren.watchface.customview.TabLayoutIndicatorView
import com.google.android.material.tabs.TabLayout

/** Binding of MainActivity's layout (activity_main_tabs). */
class CreateWallpaperBindingHolder(
    private val rootView: ConstraintLayout,
    @JvmField val viewPager: ViewPager2,
    val bottomTabLayout: TabLayout,
    val indicator: TabLayoutIndicatorView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreateWallpaperBindingHolder {
            // The cast throws ClassCastException if the returned view is not a ConstraintLayout,
            // and that includes the parent returned when attachToParent is true.
            val root = inflater.inflate(R.layout.activity_main_tabs, parent, attachToParent) as ConstraintLayout
            return CreateWallpaperBindingHolder(root, root.findViewById(R.id.viewPager),
                root.findViewById(R.id.bottomTabLayout), root.findViewById(R.id.indicator))
        }
    }
}
