/*
 * Holds the parameters of a paged list request: page, items per page, app id, an optional
 * category, a sort code, a live flag and a type. Because it is Parcelable it can be passed through
 * a Parcel. writeToParcel and Creator.createFromParcel must keep the same field order. The Boolean
 * goes over as an int, 1 or 0.
 */
package com.calteren.watchface.data.model

import android.os.Parcel
import android.os.Parcelable

data class ApiParamGetList(
    var page: Int = 1,
    var numberItem: Int = 18,
    var appId: String = "1",
    var category: String? = null,
    var sort: Int = 5,
    var isLive: Boolean = false,
    var type: Int = 1
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(page)
            writeInt(numberItem)
            writeString(appId)
            writeString(category)
            writeInt(sort)
            writeInt(if (isLive) 1 else 0)
            writeInt(type)
        }
    }


    fun clone(): ApiParamGetList {
        // Copies every field one by one, giving a separate object that can be changed without
        // affecting this one; all fields are values or immutable strings.
        return ApiParamGetList(this.page, this.numberItem, this.appId, this.category, this.sort, this.isLive, this.type)
    }

    class Creator : Parcelable.Creator<ApiParamGetList> {
        override fun createFromParcel(parcel: Parcel): ApiParamGetList = ApiParamGetList(
            parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt()
        )

        override fun newArray(size: Int): Array<ApiParamGetList?> {
            val arr = arrayOfNulls<ApiParamGetList>(size)
            return arr
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiParamGetList> = Creator()
    }
}
