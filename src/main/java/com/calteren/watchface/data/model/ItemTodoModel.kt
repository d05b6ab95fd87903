package com.calteren.watchface.data.model

import android.os.Parcelable

/**
 * Each implementation is Parcelable, so it can be passed between components in a Bundle.
 */
interface ItemTodoModel : Parcelable {
    fun getPrimaryKey(): String
    fun clone(image:String?): ItemTodoModel
    /**
     * Leaving out the device type gives the watch image, not the phone one.
     */
    fun getPathImageBg(deviceType: WallpaperModel.TypePreview = WallpaperModel.TypePreview.WATCH): String

    /**
     * The kind of task list: 11 has the background sheet's done button go on to the text
     * background. No face of this version sets another kind.
     */
    val taskList: Int get() = 0
}
