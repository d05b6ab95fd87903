package com.calteren.watchface.data.model

import android.os.Parcelable
import app.storage.CustomWallpaperAdapter

/**
 * Each implementation is Parcelable, so it can be passed between components in a Bundle.
 */
interface ItemTodoModel : Parcelable {
    fun getPrimaryKey(): String
    fun clone(image:String?): ItemTodoModel
    /**
     * Leaving out the device type gives the watch image, not the phone one.
     */
    fun getPathImageBg(deviceType: CustomWallpaperAdapter = CustomWallpaperAdapter.WATCH): String
}
