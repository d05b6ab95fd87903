package com.calteren.watchface.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * This is model create list todo code (checkList)
 * [value] is raw data todo want user create wallpapers
 * [pathBg] is path background image is save storage
 * [pos] is position create a todo list
 */
@Keep
data class CreateListTodoCodeModel(
  var value: String,
  var pathBg: String = "",
  var pos: QrCodePositionModel = QrCodePositionModel()
) : CustomWallpaperModel() {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CreateListTodoCodeModel> =
      object : Parcelable.Creator<CreateListTodoCodeModel> {
        // This reads value, pathBg, then pos, matching writeToParcel. A null string throws.
        override fun createFromParcel(source: Parcel): CreateListTodoCodeModel =
          CreateListTodoCodeModel(
            source.readString()!!,
            source.readString()!!,
            kotlinx.parcelize.parcelableCreator<QrCodePositionModel>().createFromParcel(source)
          )

        override fun newArray(size: Int): Array<CreateListTodoCodeModel?> = arrayOfNulls(size)
      }
  }

  /**
   * For id 7 this gives <filesDir>/Custom/qrCode_7.jpg.
   */
  override fun getPathLocal(context: Context, id: Long): String =
    "${context.filesDir.path}/Custom/qrCode_$id.jpg"

  override fun describeContents() = 0

  /**
   * Keep this in step with createFromParcel. pos is written inline after the two strings.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(value)
    dest.writeString(pathBg)
    pos.writeToParcel(dest, flags)
  }
}
