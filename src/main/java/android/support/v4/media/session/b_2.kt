package android.support.v4.media.session

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.core.view.doOnLayout
import app.ads.VipStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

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

    /** Android 13 and above: media permissions replace the storage permission. */
    @JvmStatic
    fun L(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** The premium check of the apply buttons: true for a user who has paid. */
    @JvmStatic
    fun i(): Boolean = VipStore.isVip()

    /** Asks the user to confirm; the answer goes to callback. */
    @JvmStatic
    fun q(context: Context, callback: (Boolean) -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(com.calteren.watchface.R.string.confirm_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(false) }
            .show()
    }

    /** Runs action once the user confirms. */
    @JvmStatic
    fun q(context: Context, action: () -> Any?) {
        q(context) { confirmed: Boolean -> if (confirmed) action() }
    }

    /** Loads the image at url and hands the bitmap to callback. */
    @JvmStatic
    fun S(context: Context, url: String?, callback: (Bitmap) -> Any?) {
        T(context, url, callback, null)
    }

    /** Loads the image at url: the bitmap goes to onBitmap, a failed load to onFailure. */
    @JvmStatic
    fun T(context: Context, url: String?, onBitmap: (Bitmap) -> Any?, onFailure: ((Any?) -> Any?)?) {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onBitmap(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onFailure?.invoke(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** Hands the view's width to callback once the view is laid out. */
    @JvmStatic
    fun M(view: View, callback: (Int) -> Any?) {
        view.doOnLayout { callback(it.width) }
    }
}

fun isTiramisuOrAbove(): Boolean = b_2.L()
