/*
 * Describes one widget category, builds widget image URLs by size and position, and is passed
 * between Android components as a Parcel whose read order mirrors writeToParcel.
 */
package com.calteren.watchface.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WidgetCategoryModel(
    var name: String,
    var folder: String,
    var from: Int,
    var to: Int,
    var pos: Int = 1,
    var idWidget: Int = -1,
    var sizeWidget: Int? = null,
    var id: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt()
    )

    enum class ItemType {
        BIG, MEDIUM, SMALL
    }

    /**
     * Uses the pos parameter, not the property. Values below 10 get a leading zero, so SMALL with
     * 7 ends in FaceWidget/folder/Small_07.png, while 12 gives Small_12.png. The base comes from
     * the watchface.server.url system property when it is set.
     */
    fun getUrl(type: ItemType, pos: Int): String {
        val posUrl = if (pos < 10)
            "0${pos}" else "$pos"
        val urlMain = (System.getProperty("watchface.server.url") ?: "https://widgets.example/") + "FaceWidget/" + folder + "/"
        val nameType = when (type) {
            ItemType.BIG -> "Big_" + posUrl + ".png"
            ItemType.MEDIUM -> "Medium_" + posUrl + ".png"
            ItemType.SMALL -> "Small_" + posUrl + ".png"
        }
        return urlMain + nameType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(folder)
        parcel.writeInt(from)
        parcel.writeInt(to)
        parcel.writeInt(pos)
        parcel.writeInt(idWidget)
        // For a non-null size, the also block writes the flag 1 before the outer call writes the
        // value. For null, only 0 is written, which matches the constructor's flag check.
        parcel.writeInt(sizeWidget?.also {
            parcel.writeInt(1)
        } ?: 0)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetCategoryModel> {
        override fun createFromParcel(parcel: Parcel): WidgetCategoryModel {
            return WidgetCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<WidgetCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
