/*
 * Holds views of one screen that the caller has already found. It does no lookups or null checks.
 * btnBack, btnClearText and btnDone share a type, so a swapped pair still compiles and binds the
 * wrong button.
 */
package com.calteren.watchface.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.customview.WatchPreviewView
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout

/** Binding of the to-do background sheet (TodoBackgroundFragment, layout fragment_todo_background). */
class ApplyButtonBinding(
    private val rootView: ConstraintLayout,
    val btnBack: ImageButton,
    val btnClearText: ImageButton,
    val btnDone: ImageButton,
    val dividerTop: View,
    val dividerBottom: View,
    val rvColor: RecyclerView,
    val rvThumbnail: RecyclerView,
    val sliderOpacity: Slider,
    val switchGradient: SwitchCompat,
    val tabBackground: TabLayout,
    val tabLayoutTodoModeContainer: FrameLayout,
    val tbBackgroundFragment: WatchPreviewView,
    val rootLayout: ConstraintLayout
) : ViewBinding {
    /** The same preview, under the names the sheet's callbacks use. */
    val previewView get() = tbBackgroundFragment
    val preview get() = tbBackgroundFragment
    /**
     * Unlike the getters, this is a field set once at construction and seen by Java as a public
     * field. Since tbBackgroundFragment is a val, it holds the same view.
     */
    @JvmField
    val watchPreview: WatchPreviewView = tbBackgroundFragment

    /** The apply button (layoutApply). */
    val applyButton get() = rootLayout

    /**
     * The root is rootView, not rootLayout, though both are ConstraintLayouts.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
