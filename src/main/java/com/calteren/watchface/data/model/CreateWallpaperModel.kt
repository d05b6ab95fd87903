/*
 * Describes a composed wallpaper (background path, optional empty-background path, time position,
 * complication id, optional sticker list) and moves it across Parcels. createFromParcel must read
 * the fields in exactly the order writeToParcel writes them.
 */
package com.calteren.watchface.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dalnerel.shareddata.model.TimePosition

@Keep
data class CreateWallpaperModel(
    var pathBg: String,
    var pathBgEmpty: String? = null,
    var timePos: TimePosition,
    var complicationId: Int,
    var listSticker: String? = null
) : CustomWallpaperModel() {

    override fun getPathLocal(context: Context, id: Long): String {
        // Example: id 42 gives <filesDir>/Custom/create_42.jpg. The Custom directory is not
        // created here.
        return context.filesDir.path + "/Custom/create_" + id + ".jpg"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pathBg)
        parcel.writeString(pathBgEmpty)
        // The enum is stored by name, so valueOf in createFromParcel must find a TimePosition with
        // that exact name.
        parcel.writeString(timePos.name)
        parcel.writeInt(complicationId)
        parcel.writeString(listSticker)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateWallpaperModel> {
        override fun createFromParcel(parcel: Parcel): CreateWallpaperModel {
            return CreateWallpaperModel(
                parcel.readString()!!,
                parcel.readString(),
                TimePosition.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreateWallpaperModel?> {
            return arrayOfNulls(size)
        }
    }
}
