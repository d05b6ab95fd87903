package app.watchface.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.calteren.watchface.customview.ItemChecklistTextView
import target.ResourceTarget

class ImageTargetCallback(val textView: ItemChecklistTextView, val listIndex: Int) : ResourceTarget() {
    /**
     * Index 0 feeds startIconBitmaps and any other index feeds endIconBitmaps. Each result is
     * appended, and padding is recomputed after every add. A non-Bitmap result throws.
     */
    override fun onResourceReady(result: Any) {
        when (listIndex) {
            0 -> {
                textView.startIconBitmaps.add(result as Bitmap)
                ItemChecklistTextView.updatePadding(textView)
            }

            else -> {
                textView.endIconBitmaps.add(result as Bitmap)
                ItemChecklistTextView.updatePadding(textView)
            }
        }
    }
    override fun onLoadCleared(placeholder: Drawable?) {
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
