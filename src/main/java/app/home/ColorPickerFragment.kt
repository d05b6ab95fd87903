/*
 * Shows a colour-picking dialog with a list of preset colours, a gradient bar and a preview swatch
 * that follows the current choice. createBinding inflates the layout and fails fast on any missing
 * view, and setupViews wires the two buttons. setupListeners selects defaultColor in the list,
 * seeds the bar and preview from that item, and then lets bar changes overwrite selectedColor. The
 * companion holds state shared by every instance: defaultColor and two nullable callbacks, which
 * Java sees as static fields.
 */
package app.home

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import app.bridge.TaggedWrapper
import databinding.ColorPickerBinding
import app.home.preview.WallpaperAdapter
import app.storage.FilterPresets
import com.calteren.watchface.R
import com.calteren.watchface.customview.GradientColorPickerBar
import ui.BindingFragment

class ColorPickerFragment: BindingFragment<ColorPickerBinding>() {
    /**
     * Null until setupListeners finds a selected list item or the bar reports a change. Both
     * places also set the preview background, so the two always match.
     */
    var selectedColor: Int? = null

    // Filled with the preset colours when they are available.
    val colorAdapter = WallpaperAdapter(false, TaggedWrapper(this, 15)).apply {
        // If textColors is null the list is left as it is. Otherwise it is rebuilt: colours [red,
        // blue] with useGradient give items [0, red, blue], with the leading 0 in the first slot.
        FilterPresets.textColors?.let { colors ->
            items.clear()
            if (useGradient) {
                items.add(0, 0)
            }
            items.addAll(colors)
            notifyDataSetChanged()
        }
    }

    companion object {
        @JvmField
        var colorSelectCallback: ((Int) -> Unit?)? = null
        @JvmField
        var gradientChangeCallback: ((Int) -> Unit?)? = null
        /**
         * Lives in the companion, so every instance shares it. It starts as opaque white
         * (0xFFFFFFFF) and is the colour setupListeners preselects.
         */
        var defaultColor: Int? = Color.parseColor("#FFFFFF")
    }

    override fun getTheme(): Int {
        return R.style.nextBubbleDialogTheme
    }

    /**
     * Each required child is looked up, and a missing one throws NullPointerException naming its
     * resource id, so a layout change shows up at inflation rather than later.
     */
    override fun createBinding(parent: ViewGroup?): ColorPickerBinding {
        val root = layoutInflater.inflate(R.layout.layout_color_picker, parent, false)
        val view = root
        val colorBar = ViewBindings.findChildViewById<GradientColorPickerBar>(view, R.id.colorBar)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.colorBar
                    )
                )
            )
        val firstButton = ViewBindings.findChildViewById<ImageView>(view, R.id.firstButton)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.firstButton
                    )
                )
            )
        val secondButton = ViewBindings.findChildViewById<ImageView>(view, R.id.secondButton)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.secondButton
                    )
                )
            )
        val preview = ViewBindings.findChildViewById<ImageView>(view, R.id.preview)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.preview
                    )
                )
            )
        val colorList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.colorList)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.colorList
                    )
                )
            )
        // Required by the layout, but not kept in the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.textTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.textTitle
                    )
                )
            )

        // The cast assumes the root of layout_color_picker is a ConstraintLayout.
        return ColorPickerBinding(
            root as ConstraintLayout, colorBar, firstButton, secondButton,
            preview, colorList
        )
    }

    override fun setupViews() {
        // The int chooses the ConfirmClickListener branch: 0 for secondButton, 1 for firstButton.
        binding.secondButton.setOnClickListener(ConfirmClickListener(this, 0))
        binding.firstButton.setOnClickListener(ConfirmClickListener(this, 1))
    }

    override fun setupListeners() {

        val color = defaultColor
        // Receives the colour value, not an index; selectedPosition is read back from the adapter
        // below.
        colorAdapter.setSelectedPosition(color)

        binding.colorList.adapter = colorAdapter


        // getOrNull yields null when selectedPosition is outside items, and then the bar, preview
        // and selectedColor are left untouched.
        val colorValue = colorAdapter.items.getOrNull(colorAdapter.selectedPosition) as Int?
        binding.colorBar.apply {
            colorValue?.let {
                // Fades the colour from alpha 0 to 255: 0xFFFF0000 gives 0x00FF0000 to 0xFFFF0000.
                // Progress is then set to 1.0 while the preview shows the opaque colour.
                val mColorsGradient: IntArray = intArrayOf(ColorUtils.setAlphaComponent(it, 0), ColorUtils.setAlphaComponent(it, 255))
                setColors(mColorsGradient)
                setProgress(1.0f)
                binding.preview.setBackgroundColor(it)
                // The fragment label makes the assignment reach the fragment's field from inside
                // the colorBar apply block.
                this@ColorPickerFragment.selectedColor = it

            }
        }

        // Later bar moves replace the list-derived colour in both the preview and selectedColor.
        binding.colorBar.setOnChangeListener { color ->
            binding.preview.setBackgroundColor(color)
            selectedColor = color
        }

        activity?.let {
            // Skipped when the fragment has no activity.
            AnalyticsLogger.logEvent(it, "View_Select_Color_Sheet") }

    }

}
