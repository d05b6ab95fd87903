/*
 * Category with an optional id, a name and an image, parcelled by hand through writeToParcel and
 * the Creator exposed as CREATOR. The Creator must read the fields in the order they are written.
 */
package com.calteren.watchface.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CategoryModel(
    var _id: String? = null,
    var name: String,
    var image: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(name)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel {
            // Only _id may come back null; name and image use !!, so a null read for either
            // throws.
            return CategoryModel(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryModel> = Creator()
    }
}
