/*
 * Carries one watch face's images, text colour, time layout and style settings, and flattens them
 * into a Parcel so they can be passed between Android components. writeToParcel writes the fields
 * in constructor order, and WatchFaceParcelCreator reads them back positionally in that same
 * order, so the two must change together. Enums travel as their names, and the nullable sizeMode
 * travels behind a presence flag.
 */
package com.dalnerel.shareddata.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.File

@Keep
data class WatchFaceModel(
    var bitmapPath: String? = null,
    var bitmap: Bitmap? = null,
    var gifFile: File? = null,
    var bitmapOverPath: String? = null,
    var bitmapOver: Bitmap? = null,
    var gifPath: String? = null,
    var bitmapString: String? = null,
    var name: String? = null,
    val time: Boolean = false,
    val position: Int = 0,
    var colorText: Int = -1,
    var timePosition: TimePosition = TimePosition.TOP_RIGHT,
    var complicationId: Int = -1,
    var sizeMode: SizeMode? = SizeMode.CIRCLE,
    var type: Int = 100,
    var style: Int = 100,
    var image: String = "01"
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bitmapPath)
        dest.writeParcelable(bitmap, flags)
        dest.writeSerializable(gifFile)
        dest.writeString(bitmapOverPath)
        dest.writeParcelable(bitmapOver, flags)
        dest.writeString(gifPath)
        dest.writeString(bitmapString)
        dest.writeString(name)
        // The boolean is stored as an int (1 or 0), and any nonzero value is read back as true.
        dest.writeInt(if (time) 1 else 0)
        dest.writeInt(position)
        dest.writeInt(colorText)
        // Because this is written by name, renaming a TimePosition constant makes valueOf throw on
        // parcels that carry the old name.
        dest.writeString(timePosition.name)
        dest.writeInt(complicationId)
        // A flag of 0 means null, and no string follows it. A flag of 1 is followed by the name,
        // so RECTANGLE writes 1 and then "RECTANGLE".
        if (sizeMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(sizeMode?.name)
        }
        dest.writeInt(type)
        dest.writeInt(style)
        dest.writeString(image)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WatchFaceModel> = WatchFaceParcelCreator()
    }

    class WatchFaceParcelCreator: Parcelable.Creator<WatchFaceModel> {
        override fun createFromParcel(parcel: Parcel): WatchFaceModel {
            // Arguments are positional, so any read out of writeToParcel order shifts every later
            // value.
            return WatchFaceModel(
                parcel.readString(),
                parcel.readParcelable(WatchFaceModel::class.java.classLoader),
                parcel.readSerializable() as File?,
                parcel.readString(),
                parcel.readParcelable(WatchFaceModel::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                TimePosition.valueOf(parcel.readString()!!),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else SizeMode.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<WatchFaceModel?> {
            return arrayOfNulls(size)
        }
    }
}
