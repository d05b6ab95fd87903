/*
 * Renders activities or bitmaps to PNG files under target/screens so test output can be inspected.
 * The activity overload measures the window's decor view and lays it out at an exact size, 454 by
 * 454 by default. It then draws the view into a bitmap and hands that bitmap to the second
 * overload, which writes the file and returns it.
 */
package com.calteren.watchface

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/** Lays out an activity's window at a watch's or phone's size and writes what it shows to target/screens/NAME.png. */
object Screens {
    fun save(activity: Activity, name: String, width: Int = 454, height: Int = 454): File {
        val view = activity.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return save(bitmap, name)
    }

    fun save(bitmap: Bitmap, name: String): File {
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        val png = java.io.ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        file.writeBytes(png.toByteArray())
        return file
    }
}
