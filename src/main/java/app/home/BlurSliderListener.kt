package app.home

import com.google.android.material.slider.Slider

class BlurSliderListener(val fragment: TodoBackgroundFragment) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.binding.tbBackgroundFragment.binding.todoItem.bgLayout.alpha = value
        val preferenceHelper = fragment.preferenceHelper
        // Stored alpha is kept within 0..1
        val alpha = if (value < 0.0f) 0.0f else if (value > 1.0f) 1.0f else value
        // Example: a value of 1.3 saves 1.0.
        preferenceHelper.putValue(alpha, "BLUR_TODO_BG_ALPHA")
    }
}
