/*
 * Holds the bottom menu's views: one container per mode (background, filter, sticker, time), the
 * lists those modes show, a line view, a background-type tab strip and the complication name
 * label.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

/**
 * The views of BottomMenuCreateLayout's layout (activity_bottom_menu_create).
 */
class ImageEditFragment(
    private val rootView: FrameLayout,
    val containerTabLayout: FrameLayout,
    val layoutBGRMode: LinearLayout,
    val layoutFilterMode: LinearLayout,
    val layoutStickerMode: LinearLayout,
    val layoutTimeMode: NestedScrollView,
    val lineView: View,
    val bgRecyclerView: RecyclerView,
    val filterRecyclerView: RecyclerView,
    val stickerRecyclerView: RecyclerView,
    val stickerPickerRecyclerView: RecyclerView,
    val timePositionRecyclerView: RecyclerView,
    val bgTypeTabLayout: TabLayout,
    val complicationName: TextView,
) : ViewBinding {
    /**
     * The root here is a FrameLayout, not a ConstraintLayout as in the other bindings.
     */
    override fun getRoot(): FrameLayout = rootView
}
