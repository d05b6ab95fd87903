/*
 * Carries an optional watch id across Parcels as a single string.
 */
package com.calteren.watchface.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DownParam(
    var watchId: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(watchId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownParam> {
        override fun createFromParcel(parcel: Parcel): DownParam {
            // A null written by writeToParcel reads back as null, not as the default empty string.
            return DownParam(parcel.readString())
        }

        override fun newArray(size: Int): Array<DownParam?> {
            return arrayOfNulls(size)
        }
    }
}
