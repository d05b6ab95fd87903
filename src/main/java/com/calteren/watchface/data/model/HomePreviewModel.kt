/*
 * Describes one watch-face preview item and derives where its images live, both on the server and
 * in app-private storage. The path helpers combine url, shape, folder, image, type, style and _id
 * into strings. The item is passed between Android components through a hand-written Parcelable:
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 */
package com.calteren.watchface.data.model

import app.storage.ModelType
import app.storage.ShapeType

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.dalnerel.shareddata.model.TimePosition

@Keep
data class HomePreviewModel(
    var idRoom: Int = 0,
    var _id: String? = "123",
    var data: String? = "",
    var type: Int = 0,
    var style: Int = 0,
    var textColor: String = "",
    var like_count: Int = 0,
    var downloads: Int = 0,
    var coin: Int = 0,
    var url: String = "",
    var folder: String = "",
    var image: String = "",
    var __v: Int = 0,
    var imageL: String = "1",
    var isLive: Boolean = false,
    var shape: ShapeType? = ShapeType.CIRCLE,
    var typeModel: ModelType? = ModelType.DOWNLOAD,
    var timePosition: TimePosition? = TimePosition.TOP_RIGHT,
    var colorText: Int? = Color.WHITE,
) : Parcelable {

    /**
     * The shape picks the "Circle" or "Rectangle" segment, and a null shape also gives
     * "Rectangle". For example, url "u/", CIRCLE, folder "f" and image "a" give
     * "u/Circle/f/a.png".
     */
    fun getPathImageServer(): String {
        return "${url}${if (shape == ShapeType.CIRCLE) "Circle" else "Rectangle"}/${folder}/${image}.png"
    }

    /**
     * Same layout as the main image, with "_Over" added to the file name.
     */
    fun getPathOverImageServer(): String {
        return "${url}${if (shape == ShapeType.CIRCLE) "Circle" else "Rectangle"}/${folder}/${image}_Over.png"
    }

    /**
     * Same layout as the main image, with a .gif extension.
     */
    fun getPathGifServer(): String {
        return "${url}${if (shape == ShapeType.CIRCLE) "Circle" else "Rectangle"}/${folder}/${image}.gif"
    }


    /**
     * Builds the path under Context.filesDir from folder, type and style, and names the file by
     * _id; a null _id becomes the text "null".
     */
    fun getPathBitmapSave(context: Context): String {
        return context.filesDir.toString() + "/" + folder + "/" + type + "/" + style + "/" + _id + ".png"
    }

    /**
     * Like the main bitmap path, but inside an "Over" subfolder.
     */
    fun getPathOverBitmapSave(context: Context): String {
        return context.filesDir.toString() + "/" + folder + "/" + type + "/" + style + "/Over/" + _id + ".png"
    }

    /**
     * GIFs go under a fixed "GIF" folder, so folder is not used here.
     */
    fun getPathGifSave(context: Context): String {
        return context.filesDir.toString() + "/GIF/" + type + "/" + style + "/" + _id + ".gif"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here is matched by a read in createFromParcel; reordering or adding a field on
     * only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(idRoom)
        dest.writeString(_id)
        dest.writeString(data)
        dest.writeInt(type)
        dest.writeInt(style)
        dest.writeString(textColor)
        dest.writeInt(like_count)
        dest.writeInt(downloads)
        dest.writeInt(coin)
        dest.writeString(url)
        dest.writeString(folder)
        dest.writeString(image)
        dest.writeInt(__v)
        dest.writeString(imageL)
        dest.writeInt(if (isLive) 1 else 0)
        // Each nullable field is written as a 0 flag alone, or as a 1 flag followed by its value;
        // enums are stored by name and rebuilt with valueOf.
        if (shape == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(shape!!.name)
        }
        if (typeModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(typeModel!!.name)
        }
        if (timePosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(timePosition!!.name)
        }
        if (colorText == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(colorText!!)
        }
    }

    /**
     * The companion is named CREATOR, so Android can find the creator it needs to unparcel this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<HomePreviewModel> {
        override fun createFromParcel(source: Parcel): HomePreviewModel {
            // Named arguments take their reads in write order; the !! on textColor, url, folder,
            // image and imageL relies on those non-null fields having been written.
            return HomePreviewModel(
                idRoom = source.readInt(),
                _id = source.readString(),
                data = source.readString(),
                type = source.readInt(),
                style = source.readInt(),
                textColor = source.readString()!!,
                like_count = source.readInt(),
                downloads = source.readInt(),
                coin = source.readInt(),
                url = source.readString()!!,
                folder = source.readString()!!,
                image = source.readString()!!,
                __v = source.readInt(),
                imageL = source.readString()!!,
                isLive = source.readInt() != 0,
                shape = if (source.readInt() == 0) null else ShapeType.valueOf(source.readString()!!),
                typeModel = if (source.readInt() == 0) null else ModelType.valueOf(source.readString()!!),
                timePosition = if (source.readInt() == 0) null else TimePosition.valueOf(source.readString()!!),
                colorText = if (source.readInt() == 0) null else source.readInt()
            )
        }

        /**
         * Returns an all-null array for the framework to fill.
         */
        override fun newArray(size: Int): Array<HomePreviewModel?> {
            return arrayOfNulls(size)
        }

    }


}
