package app.watchface

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Oval outlines, told apart by id: 0 for the live clock, 1 for RoundedImageView. Both give the view
 * an oval of its own size.
 */
class CircleOutlineProvider(val id: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
    }
}
