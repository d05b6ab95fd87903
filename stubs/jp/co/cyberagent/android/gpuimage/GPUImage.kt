// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android:gpuimage, served; its own class needs
// OpenGL, which Robolectric lacks): applies the set filter to a bitmap on a Canvas. The library's
// filter classes are used as they are; their settings are read from their fields.
package jp.co.cyberagent.android.gpuimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Draws the bitmap on a Canvas, with a colour matrix for grayscale, brightness and hue filters and
 * a vignette on top. GPUImage itself runs each filter's shader on OpenGL; here any other filter
 * gives an unchanged ARGB_8888 copy.
 */
class GPUImage(private val context: Context) {
    private var filter: GPUImageFilter = GPUImageFilter()

    fun setFilter(filter: GPUImageFilter) {
        this.filter = filter
    }

    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        colorMatrix(filter)?.let { paint.colorFilter = ColorMatrixColorFilter(it) }
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        if (filter is GPUImageVignetteFilter) drawVignette(canvas, result.width, result.height)
        return result
    }

    private fun field(name: String): Any? =
        filter.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(filter)

    private fun colorMatrix(filter: GPUImageFilter): ColorMatrix? = when (filter) {
        is GPUImageGrayscaleFilter -> ColorMatrix().apply { setSaturation(0f) }
        is GPUImageBrightnessFilter -> {
            val shift = (field("brightness") as Float) * 255f
            ColorMatrix(floatArrayOf(1f, 0f, 0f, 0f, shift, 0f, 1f, 0f, 0f, shift, 0f, 0f, 1f, 0f, shift, 0f, 0f, 0f, 1f, 0f))
        }
        is GPUImageHueFilter -> hueMatrix(field("hue") as Float)
        else -> null
    }

    // Rotation of the colour about the grey axis by degrees (the YIQ hue turn).
    private fun hueMatrix(degrees: Float): ColorMatrix {
        val radians = Math.toRadians(degrees.toDouble())
        val c = cos(radians).toFloat()
        val s = sin(radians).toFloat()
        val lr = 0.213f
        val lg = 0.715f
        val lb = 0.072f
        return ColorMatrix(floatArrayOf(
            lr + c * (1 - lr) + s * (-lr), lg + c * (-lg) + s * (-lg), lb + c * (-lb) + s * (1 - lb), 0f, 0f,
            lr + c * (-lr) + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * (-lb) + s * (-0.283f), 0f, 0f,
            lr + c * (-lr) + s * (-(1 - lr)), lg + c * (-lg) + s * lg, lb + c * (1 - lb) + s * lb, 0f, 0f,
            0f, 0f, 0f, 1f, 0f))
    }

    /**
     * The vignette is always black because vignetteColor is never read, unlike the library's
     * filter, which blends in that colour.
     */
    private fun drawVignette(canvas: Canvas, width: Int, height: Int) {
        val center = field("vignetteCenter") as PointF
        val start = field("vignetteStart") as Float
        val end = field("vignetteEnd") as Float
        val radius = max(width, height).toFloat()
        val paint = Paint().apply {
            shader = RadialGradient(center.x * width, center.y * height, radius * end,
                intArrayOf(0x00000000, 0x00000000, 0xFF000000.toInt()), floatArrayOf(0f, start / end, 1f), Shader.TileMode.CLAMP)
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
