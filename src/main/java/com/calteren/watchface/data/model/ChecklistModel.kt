/*
 * Holds a checklist category, its items and an image key, and derives an asset URL and a primary
 * key from them. Parceling is written by hand: writeToParcel puts category, item count, each item,
 * then image, and CREATOR reads them back in that same order, so both sides must change together.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep
import android.os.Parcel
import android.os.Parcelable

@Keep
data class ChecklistModel(
  var category: String,
  var items: List<ItemChecklistModel>,
  private val image: String = "1"
) : ItemTodoModel, Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ChecklistModel> = object : Parcelable.Creator<ChecklistModel> {
      override fun createFromParcel(source: Parcel): ChecklistModel {
        return ChecklistModel(
          category = source.readString()!!,
          items = MutableList(source.readInt()) { ItemChecklistModel.CREATOR.createFromParcel(source) },
          image = source.readString()!!
        )
      }

      override fun newArray(size: Int): Array<ChecklistModel?> = arrayOfNulls<ChecklistModel>(size)
    }
  }

  // Asset path of the background image, chosen by device type
  override fun getPathImageBg(deviceType: WallpaperModel.TypePreview): String {
    val filePath: String = when (deviceType) {
      WallpaperModel.TypePreview.WATCH -> {
        "watch/0$image.png"
      }

      else -> {
        "phone/$image.png"
      }
    }
    return "file:///android_asset/$category/$filePath"
  }

  override fun clone(image: String?): ChecklistModel {
    // A null image falls back to "1", the constructor default.
    return this.copy(image = image ?: "1")
  }

  override fun getPrimaryKey(): String {
    // Items are not part of the key, so checklists that differ only in items share it.
    return "${ChecklistModel::class.java.name}/$category/$image"
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(category)
    dest.writeInt(items.size)
    items.forEach { it.writeToParcel(dest, flags) }
    dest.writeString(image)
  }
}
