package app.home.preview

import android.graphics.Bitmap
import com.calteren.watchface.customview.viewClock.CustomHaloweenClock
import com.calteren.watchface.customview.viewClock.CustomPixelClock

/** HomePreviewAdapter's names for the background image of the pixel and Halloween clocks. */
fun CustomPixelClock.setImage(bitmap: Bitmap) = setBackground(bitmap)

fun CustomHaloweenClock.setPumpkinImage(bitmap: Bitmap) = setBackground(bitmap)
