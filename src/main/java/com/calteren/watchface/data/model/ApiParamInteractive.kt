/*
 * Parcelable parameters that pair a watch id with a device id. The default deviceId is worked out
 * from android.os.Build properties each time the constructor runs without one, not loaded from
 * storage.
 */
package com.calteren.watchface.data.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

data class ApiParamInteractive(
    var watchId: String = "",
    val deviceId: String =
        "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.SUPPORTED_ABIS.size % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(watchId)
            writeString(deviceId)
        }
    }


    class Creator : Parcelable.Creator<ApiParamInteractive> {
        /**
         * Both strings are read in write order, and !! throws if either was written as null.
         */
        override fun createFromParcel(parcel: Parcel): ApiParamInteractive = ApiParamInteractive(
            parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ApiParamInteractive?> {
            val arr = arrayOfNulls<ApiParamInteractive>(size)
            return arr
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiParamInteractive> = Creator()
    }
}
