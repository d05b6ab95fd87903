/*
 * Describes one downloadable wallpaper, builds its remote URLs and local file paths from url,
 * folder and image, and passes it between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order. The local path helpers create their
 * directories whenever they are called.
 */
package com.calteren.watchface.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.storage.ModelType
import app.storage.ShapeType
import java.io.File

@Keep
data class WallpaperModel(
    var _id: String,
    var isFree: Boolean,
    var views: Int,
    var url: String,
    var folder: String,
    var downloads: Int,
    var like_count: Int,
    var image: String,
    var isLive: Boolean = false,
    var shape: ShapeType? = ShapeType.CIRCLE,
    var typeModel: ModelType? = ModelType.FAVOURITE
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. Each nullable enum is preceded by an
     * int flag, where 0 means null; otherwise its name follows and is restored with valueOf, which
     * throws if the name is not a constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ShapeType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else ModelType.valueOf(parcel.readString()!!)
    )

    enum class TypePreview {
        PHONE, TABLET, WATCH
    }

    fun getUrlThumbImage(@Suppress("UNUSED_PARAMETER") typePreview: TypePreview): String {
        return getUrlThumbImage(true)
    }

    /**
     * Plain string joins, so url must end with a separator: url h/, folder F, image a gives
     * h/F/iphone_thumb/a.jpg on phone and h/F/watch_thumb/a_watch.jpg otherwise.
     */
    fun getUrlThumbImage(isPhone: Boolean = true): String {
        return if (isPhone)
            url + folder + "/iphone_thumb/" + image + ".jpg"
        else
            url + folder + "/watch_thumb/" + image + "_watch.jpg"
    }

    fun getUrlOriginImage(isPhone: Boolean = true): String {
        return if (isPhone)
            url + folder + "/iphone/" + image + ".jpg"
        else
            url + folder + "/watch/" + image + "_watch.jpg"
    }

    fun getUrlLive(isPhone: Boolean = true): String {
        return if (isPhone)
            url + folder + "/iphone/" + image + ".zip"
        else
            url + folder + "/watch/" + image + ".zip"
    }

    /**
     * Unlike getUrlThumbImage, the watch variant has no _watch suffix.
     */
    fun getUrlThumbLive(isPhone: Boolean = true): String {
        return if (isPhone)
            url + folder + "/iphone_thumb/" + image + ".jpg"
        else
            url + folder + "/watch_thumb/" + image + ".jpg"
    }

    val videoPreviewLive get() = url + folder + "/watch_preview/" + image + ".mp4"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeInt(if (isFree) 1 else 0)
        parcel.writeInt(views)
        parcel.writeString(url)
        parcel.writeString(folder)
        parcel.writeInt(downloads)
        parcel.writeInt(like_count)
        parcel.writeString(image)
        parcel.writeInt(if (isLive) 1 else 0)
        // A flag int precedes each nullable enum so the reader knows whether a name follows.
        shape?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        typeModel?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperModel> = Creator()

        /**
         * The current millisecond time serves as both _id and image. Because url is empty, the URL
         * builders return hostless paths.
         */
        fun createEmptyModel(): WallpaperModel {
            val t = System.currentTimeMillis().toString()
            return WallpaperModel(t, true, 0, "", "Create Folder", 0, 0, t)
        }
    }

    class Creator : Parcelable.Creator<WallpaperModel> {
        override fun createFromParcel(parcel: Parcel): WallpaperModel {
            return WallpaperModel(parcel)
        }

        override fun newArray(size: Int): Array<WallpaperModel?> {
            return arrayOfNulls(size)
        }
    }

    fun getName(): String {
        return folder + " " + image
    }

    /**
     * Live files are stored as mp4 and others as jpg under filesDir/type/folder. mkdirs runs on
     * every call, so even a lookup creates the directory.
     */
    fun getPathLocal(context: Context): String {
        val typeFolder = if (isLive) "Live Wallpaper" else "Wallpaper"
        val format = if (isLive) "mp4" else "jpg"
        val file = File("${context.filesDir}/${typeFolder}/${folder}")
        file.mkdirs()
        return File(file, "${image}.${format}").path
    }

    /**
     * The name is always image.format, so every model of one kind maps to the same shared file.
     */
    fun getPathLocalForWatch(context: Context): String {
        val typeFolder = if (isLive) "Live Wallpaper" else "Wallpaper"
        val format = if (isLive) "mp4" else "jpg"
        val file = File("${context.filesDir}/${typeFolder}")
        file.mkdirs()
        return File(file, "image.${format}").path
    }

    fun getFileGifPathLocal(context: Context): String {
        val gifFolder = "Gif/${folder}"
        val file = File(context.filesDir.toString() + "/${gifFolder}")
        file.mkdirs()
        return File(file, image + ".gif").path
    }

    /**
     * Returns null when no gif is stored yet.
     */
    fun getFileGifLocal(context: Context): File? {
        val file = File(getFileGifPathLocal(context))
        return if (file.exists())
            file
        else null
    }

    /**
     * Goes through getPathLocal, so this check also creates the directory.
     */
    fun isExistOnDevice(context: Context): Boolean {
        return File(getPathLocal(context)).exists()
    }
}
