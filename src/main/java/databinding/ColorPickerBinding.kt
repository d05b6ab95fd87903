/*
 * Holds the colour picker's views for direct access: a gradient colour bar, two image buttons, a
 * preview image and the swatch list, with the ConstraintLayout root as the binding's root.
 */
package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.customview.GradientColorPickerBar

/**
 * The views of ColorPickerFragment (layout_color_picker).
 */
class ColorPickerBinding(
    private val rootView: ConstraintLayout,
    val colorBar: GradientColorPickerBar,
    val firstButton: ImageView,
    val secondButton: ImageView,
    val preview: ImageView,
    val colorList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
