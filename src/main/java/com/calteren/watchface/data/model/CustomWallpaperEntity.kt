/*
 * Wraps a CustomWallpaperModel with an id, a creation timestamp and an optional shape. Parcels
 * them in a fixed order: id, model, timestamp, then the flagged shape.
 */
package com.calteren.watchface.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.storage.ShapeType

@Keep
data class CustomWallpaperEntity(
    var id: Long,
    var model: CustomWallpaperModel? = null,
    var timestamp: Long = System.currentTimeMillis(),
    var shape: ShapeType? = ShapeType.CIRCLE
) : PreviewModel(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // writeParcelable also records the concrete class, so the matching subclass CREATOR (such
        // as DrawWallpaperModel's) rebuilds it. A null model is written and read back as null.
        parcel.writeParcelable(model, flags)
        // Restores the stored timestamp on read, not the constructor default of the current time.
        parcel.writeLong(timestamp)
        // A leading 0/1 flag marks whether a shape follows
        if (shape == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(shape!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomWallpaperEntity> {
        override fun createFromParcel(parcel: Parcel): CustomWallpaperEntity {
            return CustomWallpaperEntity(
                parcel.readLong(),
                parcel.readParcelable(CustomWallpaperEntity::class.java.classLoader),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else ShapeType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CustomWallpaperEntity?> {
            return arrayOfNulls(size)
        }
    }
}
