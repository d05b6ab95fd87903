package extensions

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** dp to px. */
val Int.ltDp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** What the view shows now, at its laid-out size; null before it has a size. */
fun View.getBitmap(): Bitmap? {
    if (width <= 0 || height <= 0) return null
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/** Rounds the view's corners by radius px. */
fun setCorner(radius: Int, view: View) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    view.clipToOutline = true
}

/** Today's date as the watch shows it, e.g. "Wed, 16 Dec". */
fun TextView.setupDateText() {
    text = SimpleDateFormat("EEE, dd MMM", Locale.getDefault()).format(Date())
}
