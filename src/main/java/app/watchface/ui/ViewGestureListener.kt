/*
 * Handles gestures for four custom views, chosen by type: 0 moves a GradientColorPickerBar's
 * selection, 1 handles long clicks for a RippleLayout, and 2 and 3 show a pressed ripple on a
 * FloatingActionButton and notify it and its FabLabel. On down, any type other than 0, 1 or 2
 * takes the FabLabel branch, so the view must be a FabLabel or the cast throws.
 */
package app.watchface.ui

import android.graphics.drawable.RippleDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.calteren.watchface.customview.GradientColorPickerBar
import com.calteren.watchface.customview.RippleLayout
import com.calteren.watchface.customview.floatingmenu.FloatingActionButton
import menu.FabLabel

class ViewGestureListener(
    val view: View,
    val type: Int
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        when (type) {
            0 -> {
                val bar = view as GradientColorPickerBar
                // Orientation 0 uses the x coordinate and any other value y; onScroll repeats this
                // so the selection follows a drag.
                GradientColorPickerBar.updateSelection(bar, if (bar.orientation == 0) e.x else e.y)
            }
            // Cleared on each down so the flag reflects only a long press within the current
            // gesture.
            1 -> (view as RippleLayout).longClickPerformed = false
            2 -> {
                val fab = view as FloatingActionButton
                // The label is stored on the button as a tag and may be absent.
                val label = fab.getTag(2131427755) as FabLabel?
                label?.onActionDown()
                val ripple: RippleDrawable = fab.rippleDrawable
                // Forces the enabled and pressed state with the hotspot at the button center, e.g.
                // 28, 28 for a 56 by 56 button; 57 also gives 28.
                ripple.setState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed))
                ripple.setHotspot((fab.measuredWidth / 2).toFloat(), (fab.measuredHeight / 2).toFloat())
                ripple.setVisible(true, true)
            }
            else -> {
                val label = view as FabLabel
                label.onActionDown()
                val fab = label.fab
                // A label with no button only gets onActionDown.
                if (fab != null) {
                    val ripple: RippleDrawable = fab.rippleDrawable
                    ripple.setState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed))
                    ripple.setHotspot((fab.measuredWidth / 2).toFloat(), (fab.measuredHeight / 2).toFloat())
                    ripple.setVisible(true, true)
                }
            }
        }
        return super.onDown(e)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        when (type) {
            0 -> {
                val bar = view as GradientColorPickerBar
                GradientColorPickerBar.updateSelection(bar, if (bar.orientation == 0) e2.x else e2.y)
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onLongPress(e: MotionEvent) {
        when (type) {
            1 -> {
                val layout = view as RippleLayout
                val child = layout.childView
                // A missing child counts as no long click; only a consumed long click starts the
                // optional ripple and cancels the press.
                layout.longClickPerformed = child != null && child.performLongClick()
                if (layout.longClickPerformed) {
                    if (layout.longPressRipple) {
                        layout.animateRipple(null)
                    }
                    layout.cancelPress()
                }
            }
            else -> super.onLongPress(e)
        }
    }

    /**
     * Types 2 and 3 release both the label and the button; other types add nothing here.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (type) {
            2 -> {
                val fab = view as FloatingActionButton
                val label = fab.getTag(2131427755) as FabLabel?
                label?.onActionUp()
                fab.onActionUp()
            }
            3 -> {
                val label = view as FabLabel
                label.onActionUp()
                label.fab?.onActionUp()
            }
        }
        return super.onSingleTapUp(e)
    }
}
