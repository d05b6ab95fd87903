/*
 * Base for parcelable wallpaper models: subclasses give a per-id local file, and all share one
 * watch image path whose directory is created on demand.
 */
package com.calteren.watchface.data.model

import android.content.Context
import android.os.Parcelable
import java.io.File

abstract class CustomWallpaperModel : Parcelable {
    abstract fun getPathLocal(context: Context, id: Long): String

    fun getPathLocalForWatch(context: Context): String {
        return File(File("${context.filesDir}/Wallpaper").apply { mkdirs() }, "image.jpg").path
    }
}
