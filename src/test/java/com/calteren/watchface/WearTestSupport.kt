package com.calteren.watchface

import android.content.Context
import android.graphics.Bitmap
import android.os.BatteryManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the data layer and Glide work on their own threads). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun <T> Task<T>.waitForResult(): T {
    waitUntil { isComplete }
    return result
}

fun solidBitmap(color: Int): Bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

/** The watch's battery, which the faces show (Robolectric has no level of its own). */
fun setBatteryLevel(context: Context, percent: Int) {
    shadowOf(context.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, percent)
}
