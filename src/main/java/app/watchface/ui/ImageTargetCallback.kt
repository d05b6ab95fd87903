/*
 * Glide target that adds a loaded bitmap to a checklist text view's start icon list when listIndex
 * is 0, or to its end list for any other value, then calls updatePadding.
 */
package app.watchface.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.calteren.watchface.customview.ItemChecklistTextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageTargetCallback(val textView: ItemChecklistTextView, val listIndex: Int) : CustomTarget<Bitmap>() {
    /**
     * Holds only the latest bitmap, so onLoadCleared removes that same object from the list it
     * went into.
     */
    private var loadedBitmap: Bitmap? = null
    override fun onResourceReady(result: Bitmap, transition: Transition<in Bitmap>?) {
        loadedBitmap = result
        when (listIndex) {
            0 -> {
                textView.startIconBitmaps.add(result)
                ItemChecklistTextView.updatePadding(textView)
            }

            else -> {
                textView.endIconBitmaps.add(result)
                ItemChecklistTextView.updatePadding(textView)
            }
        }
    }
    override fun onLoadCleared(placeholder: Drawable?) {
        // With no bitmap since the last clear nothing is removed, and padding is refreshed only
        // after a removal.
        loadedBitmap?.let { bitmap ->
            when (listIndex) {
                0 -> textView.startIconBitmaps.remove(bitmap)
                else -> textView.endIconBitmaps.remove(bitmap)
            }
            loadedBitmap = null
            ItemChecklistTextView.updatePadding(textView)
        }
        when (listIndex) {
            0 -> showPlaceholder(placeholder)
            else -> showError(placeholder)
        }
    }
    private fun showPlaceholder(placeholder: Drawable?) {
    }
    private fun showError(placeholder: Drawable?) {
    }
}
