/*
 * Category entry with id, image, order and title, made Parcelable by hand so it can be passed
 * through a Bundle or Intent. writeToParcel and the Creator must handle the fields in the same
 * order.
 */
package com.calteren.watchface.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CategoryHomeModel(
    var _id: String = "",
    var image: String = "",
    var order: Int = 1,
    var title: String = ""
) : Parcelable {

    /**
     * The write order here (string, string, int, string) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(image)
        parcel.writeInt(order)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CategoryHomeModel> {
        /**
         * Each string read uses !!, so a null string in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): CategoryHomeModel {
            return CategoryHomeModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CategoryHomeModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryHomeModel> = Creator()
    }
}
