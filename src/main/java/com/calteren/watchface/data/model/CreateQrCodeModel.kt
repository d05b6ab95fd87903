/*
 * Describes a custom QR code wallpaper: the encoded value, a background path, three colors and a
 * position. Parceling is manual: writeToParcel writes value, pathBg, the three colors and then
 * pos, and createFromParcel reads them in the same order, so the two sides must stay aligned.
 */
package com.calteren.watchface.data.model

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CreateQrCodeModel(
  var value: String,
  var pathBg: String = "",
  var bgrColor: Int = Color.BLACK,
  var borderColor: Int = Color.WHITE,
  var qrCodeColor: Int = Color.WHITE,
  var pos: QrCodePositionModel = QrCodePositionModel()
) : CustomWallpaperModel() {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CreateQrCodeModel> =
      object : Parcelable.Creator<CreateQrCodeModel> {
        // The three ints are read by position as background, border, then QR code color, matching
        // the writeInt order.
        override fun createFromParcel(source: Parcel): CreateQrCodeModel = CreateQrCodeModel(
          source.readString()!!,
          source.readString()!!,
          source.readInt(),
          source.readInt(),
          source.readInt(),
          kotlinx.parcelize.parcelableCreator<QrCodePositionModel>().createFromParcel(source)
        )

        override fun newArray(size: Int): Array<CreateQrCodeModel?> = arrayOfNulls(size)
      }
  }

  /**
   * The file name depends only on id, so each id maps to one image in the Custom folder of the
   * app's files directory.
   */
  override fun getPathLocal(context: Context, id: Long): String =
    "${context.filesDir.path}/Custom/qrCode_$id.jpg"

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(value)
    dest.writeString(pathBg)
    dest.writeInt(bgrColor)
    dest.writeInt(borderColor)
    dest.writeInt(qrCodeColor)
    pos.writeToParcel(dest, flags)
  }
}
