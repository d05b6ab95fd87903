package com.calteren.watchface.customview.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextPaint
import com.calteren.watchface.data.model.StickerInfor

/**
 * One item on a StickerView: its content drawn through its own matrix.
 */
abstract class Sticker {
    val matrix = Matrix()
    var flipped = false

    abstract fun getWidth(): Int
    abstract fun getHeight(): Int
    abstract fun draw(canvas: Canvas)

    fun setMatrix(newMatrix: Matrix?): Sticker {
        matrix.set(newMatrix)
        return this
    }

    /** The sticker's corners in view coordinates: x0,y0 (top left) .. x3,y3 (bottom right). */
    fun mappedBounds(): FloatArray {
        val points = floatArrayOf(0f, 0f, getWidth().toFloat(), 0f, 0f, getHeight().toFloat(),
            getWidth().toFloat(), getHeight().toFloat())
        matrix.mapPoints(points)
        return points
    }

    fun mappedCenter(): PointF {
        val point = floatArrayOf(getWidth() / 2f, getHeight() / 2f)
        matrix.mapPoints(point)
        return PointF(point[0], point[1])
    }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return point[0] in 0f..getWidth().toFloat() && point[1] in 0f..getHeight().toFloat()
    }
}

/** A sticker that turns with the rotate icon (text). */
abstract class RotatableSticker : Sticker()

/**
 * An image sticker; uri is where its image came from.
 */
class StickerItem(val drawable: Drawable) : Sticker() {
    var uri: Uri? = null

    override fun getWidth(): Int = drawable.intrinsicWidth.coerceAtLeast(1)
    override fun getHeight(): Int = drawable.intrinsicHeight.coerceAtLeast(1)

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        drawable.setBounds(0, 0, getWidth(), getHeight())
        drawable.draw(canvas)
        canvas.restore()
    }
}

/**
 * A text sticker: text drawn with textPaint; call refresh after changing either.
 */
class DrawableStickerItem(context: Context) : RotatableSticker() {
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 48f * context.resources.displayMetrics.density / 2
    }
    var text: String? = ""
    var fontName: String? = null

    /** The text editor's name for textPaint. */
    val paint: TextPaint get() = textPaint
    private var width = 1
    private var height = 1

    init {
        refresh()
    }

    fun refresh(): DrawableStickerItem {
        val metrics = textPaint.fontMetrics
        width = textPaint.measureText(text ?: "").toInt().coerceAtLeast(1)
        height = (metrics.descent - metrics.ascent).toInt().coerceAtLeast(1)
        return this
    }

    override fun getWidth(): Int = width
    override fun getHeight(): Int = height

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        canvas.drawText(text ?: "", 0f, -textPaint.fontMetrics.ascent, textPaint)
        canvas.restore()
    }
}

/**
 * A saved sticker made live again: an image from uri, or a text in its colour and typeface. An
 * image that no longer decodes gives null.
 */
fun StickerInfor.toSticker(context: Context): Sticker? {
    if (isDrawableSticker != false) {
        val path = Uri.parse(uri).path
        val bitmap = if (uri?.startsWith("file:///android_asset/") == true) {
            context.assets.open(uri.removePrefix("file:///android_asset/")).use { android.graphics.BitmapFactory.decodeStream(it) }
        } else {
            android.graphics.BitmapFactory.decodeFile(path)
        }?.let { decoded ->
            // The picker loads a sticker's image at 128 px (Glide's override, centre-outside); a saved one comes back
            // at that size, so its matrix gives it the size it was saved with.
            val scale = 128f / minOf(decoded.width, decoded.height)
            android.graphics.Bitmap.createScaledBitmap(decoded, Math.round(decoded.width * scale), Math.round(decoded.height * scale), true)
        } ?: return null
        return StickerItem(android.graphics.drawable.BitmapDrawable(context.resources, bitmap)).apply { this.uri = Uri.parse(this@toSticker.uri) }
    }
    return DrawableStickerItem(context).apply {
        textPaint.color = textColor ?: Color.WHITE
        typeface?.let { textPaint.typeface = it }
        text = content
        refresh()
    }
}
