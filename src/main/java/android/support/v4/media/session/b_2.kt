package android.support.v4.media.session

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/** The app's static helpers that the shrinker merged into this class. */
object b_2 {
    /** A copy of bitmap with its corners rounded to radius px (the home-screen widgets' images). */
    @JvmStatic
    fun H(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val rounded = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        Canvas(rounded).drawRoundRect(bounds, radius.toFloat(), radius.toFloat(), paint)
        return rounded
    }
}
