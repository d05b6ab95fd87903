/*
 * Draws rows of Glide-loaded icons to the left and right of the text, centered vertically.
 * setStartIcons and setEndIcons clear a bitmap list and start one load per URI at iconSize, each
 * into an ImageTargetCallback built with this view and the flag 0 or 1. onDraw places whatever
 * bitmaps the lists hold inside the padding captured at construction, and updatePadding widens the
 * real padding to match.
 */
package com.calteren.watchface.customview

import util.AppUtils

import app.watchface.ui.ImageTargetCallback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

class ItemChecklistTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {
    val startIconBitmaps: MutableList<Bitmap> = ArrayList()
    val endIconBitmaps: MutableList<Bitmap> = ArrayList()
    /**
     * XML padding saved once; updatePadding adds to this base, so repeated calls never accumulate.
     */
    val contentPadding: Rect
    val startIconBounds: Rect = Rect()
    val endIconBounds: Rect = Rect()
    var iconSize: Int = textSize.toInt()
        set(value) {
            // Assigned values pass through dpToPx, whereas the initial value is textSize in pixels
            // with no conversion.
            field = AppUtils.dpToPx(value)
            requestLayout()
        }
    var iconPadding: Int = AppUtils.dpToPx(4)
        set(value) {
            // Only redraws; the text's padding changes only when updatePadding runs.
            field = AppUtils.dpToPx(value)
            invalidate()
        }

    init {
        contentPadding = Rect(paddingStart, paddingTop, paddingEnd, paddingBottom)
        // Keeps onDraw enabled so the icons get painted.
        setWillNotDraw(false)
    }

    fun setStartIcons(startIcons: List<Uri?>) {
        val requestManager = Glide.with(this)
        startIconBitmaps.clear()
        for (startIcon in startIcons) {
            requestManager.asBitmap()
                .override(iconSize, iconSize)
                .load(startIcon)
                .into(ImageTargetCallback(this, 0) as Target<Bitmap>)
        }
    }

    fun setEndIcons(startIcons: List<Uri?>) {
        val requestManager = Glide.with(this)
        endIconBitmaps.clear()
        for (startIcon in startIcons) {
            requestManager.asBitmap()
                .override(iconSize, iconSize)
                .load(startIcon)
                .into(ImageTargetCallback(this, 1) as Target<Bitmap>)
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val padding = contentPadding
        for ((i, bitmap) in startIconBitmaps.withIndex()) {
            // Example: with padding.left 10, iconSize 20 and iconPadding 4, two icons get lefts 10
            // and 34.
            val left = padding.left +
                (if (i == 0) 0 else iconPadding) +
                iconSize * i
            // Integer halves: a height of 50 and a size of 20 give a top of 15.
            val top = canvas.height / 2 - iconSize / 2
            val right = left + iconSize
            val bottom = top + iconSize
            // Reuses the field Rect through Rect.set instead of allocating during drawing.
            startIconBounds[left, top, right] = bottom
            canvas.drawBitmap(bitmap, null, startIconBounds, null)
        }
        val lastIndex: Int = endIconBitmaps.size - 1
        for ((i, bitmap) in endIconBitmaps.withIndex()) {
            // Counts back from the right edge: with width 200, padding.right 10, size 20,
            // iconPadding 4 and two icons, the last icon ends at 190 and the first at 166.
            val right = canvas.width -
                padding.right -
                iconSize * (lastIndex - i) -
                (if (i == lastIndex) 0 else iconPadding)
            val top = canvas.height / 2 - iconSize / 2
            val left = right - iconSize
            val bottom = top + iconSize
            endIconBounds[left, top, right] = bottom
            canvas.drawBitmap(bitmap, null, endIconBounds, null)
        }
    }

    companion object {
        // Reserves room beside the text for the loaded start and end icons
        @JvmStatic
        fun updatePadding(v: ItemChecklistTextView) {
            // Example: a left base of 10 with two start icons of size 20 and padding 4 becomes 58.
            v.setPadding(
                v.contentPadding.left
                    + v.startIconBitmaps.size * (v.iconSize + v.iconPadding),
                v.contentPadding.top,
                v.contentPadding.right
                    + v.endIconBitmaps.size * (v.iconSize + v.iconPadding),
                v.contentPadding.bottom
            )
        }
    }
}
