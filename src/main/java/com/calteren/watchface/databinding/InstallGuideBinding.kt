/*
 * Inflates a guide layout, or takes one already inflated, and keeps twenty of its views, with
 * getRoot returning the inflated root. inflate hands off to bind, which looks up each id and
 * passes the results in constructor order. In that order, each id goes to the property of the same
 * name.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R
import com.google.android.material.tabs.TabLayout

/** Binding of the install guide (fragment_install_guide, InstallGuideFragment). */
class InstallGuideBinding(
    private val rootView: View,
    val btnBack: ImageButton,
    val tvTitle: TextView,
    val pickerLayout: LinearLayout,
    val scrollView: ScrollView,
    val tabLayoutContainer: FrameLayout,
    val tabLayout: TabLayout,
    val tvNote: TextView,
    val imvHeader: ImageView,
    val imgPreview: ImageView,
    val progress: ProgressBar,
    val tvInstallWallpaper: TextView,
    val tvInstallLive: TextView,
    val tvCustom: TextView,
    val btnOpenGalaxy: TextView,
    val btnOpenGoogle: TextView,
    val btnOpenRemote: TextView,
    val imvStep1Label: TextView,
    val imvStep1Content: ImageView,
    val imvStep2Label: TextView,
    val imvStepContent2: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true and a parent given, bind receives the parent, so getRoot
         * returns it and the lookups span its tree.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InstallGuideBinding =
            bind(inflater.inflate(R.layout.fragment_install_guide, parent, attachToParent))

        /**
         * Every lookup is cast to its parameter's type, not to what its name suggests:
         * imvStep1Label and imvStep2Label are TextViews. A view of another type throws
         * ClassCastException, and a missing id fails Kotlin's null check when the constructor
         * runs.
         */
        @JvmStatic
        fun bind(root: View): InstallGuideBinding = InstallGuideBinding(
            root, root.findViewById(R.id.btnBack), root.findViewById(R.id.tvTitle), root.findViewById(R.id.pickerLayout),
            root.findViewById(R.id.scrollView), root.findViewById(R.id.tabLayoutContainer), root.findViewById(R.id.tabLayout),
            root.findViewById(R.id.tvNote), root.findViewById(R.id.imvHeader), root.findViewById(R.id.imgPreview),
            root.findViewById(R.id.progress), root.findViewById(R.id.tvInstallWallpaper), root.findViewById(R.id.tvInstallLive),
            root.findViewById(R.id.tvCustom), root.findViewById(R.id.btnOpenGalaxy), root.findViewById(R.id.btnOpenGoogle),
            root.findViewById(R.id.btnOpenRemote), root.findViewById(R.id.imvStep1Label), root.findViewById(R.id.imvStep1Content),
            root.findViewById(R.id.imvStep2Label), root.findViewById(R.id.imvStepContent2)
        )
    }
}
