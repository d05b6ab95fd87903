/*
 * Describes a drawn wallpaper (background path, time position, complication id) and round-trips it
 * through a Parcel in the order pathBg, timePos name, complicationId.
 */
package com.calteren.watchface.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dalnerel.shareddata.model.TimePosition

@Keep
data class DrawWallpaperModel(
    var pathBg: String = "",
    var timePos: TimePosition = TimePosition.TOP_RIGHT,
    var complicationId: Int = 1
) : CustomWallpaperModel() {

    override fun getPathLocal(context: Context, id: Long): String {
        // Example: id 7 gives <filesDir>/Custom/draw_7.jpg, kept apart from the create_ files by
        // its prefix.
        return context.filesDir.path + "/Custom/draw_" + id + ".jpg"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pathBg)
        parcel.writeString(timePos.name)
        parcel.writeInt(complicationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DrawWallpaperModel> {
        override fun createFromParcel(parcel: Parcel): DrawWallpaperModel {
            return DrawWallpaperModel(
                parcel.readString() ?: "",
                TimePosition.valueOf(parcel.readString() ?: TimePosition.TOP_RIGHT.name),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DrawWallpaperModel?> {
            return arrayOfNulls(size)
        }
    }
}
