/*
 * Carries a text entry with a string of start-icon characters and a list of end-icon names, writes
 * them to and reads them from a Parcel, and turns the icons into asset file Uris. The Parcel
 * constructor must read content, startIcons and endIcons in the same order that writeToParcel
 * writes them. The hand-written equals and hashCode both use all three fields, so equal items hash
 * alike.
 */
package com.calteren.watchface.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ItemChecklistModel(
    var content: String,
    val startIcons: String,
    val endIcons: List<String>
) : Parcelable {
    /**
     * Throws if any field was written as null, because each read is asserted non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(startIcons)
        parcel.writeStringList(endIcons)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemChecklistModel> {
        override fun createFromParcel(parcel: Parcel): ItemChecklistModel {
            return ItemChecklistModel(parcel)
        }

        override fun newArray(size: Int): Array<ItemChecklistModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ItemChecklistModel) return false
        if (content != o.content) return false
        if (startIcons != o.startIcons) return false
        if (endIcons != o.endIcons) return false

        return true
    }

    fun getPathStartIcon(category: String): List<Uri> {
        val pathIcon: MutableList<Uri> = ArrayList()
        val charsStartIcon = startIcons.toCharArray()
        var j = 0
        while (j < charsStartIcon.size) {
            pathIcon.add(Uri.parse("file:///android_asset/$category/checklist/start/${charsStartIcon.get(j)}.png"))
            j++
        }
        return pathIcon
    }

    /**
     * Unlike start icons, each list element is a whole file name, so names longer than one
     * character work here.
     */
    fun getPathEndIcon(category: String): List<Uri> {
        val pathIcon: MutableList<Uri> = ArrayList()
        val charsEndIcon = endIcons
        var j = 0
        while (j < charsEndIcon.size) {
            pathIcon.add(Uri.parse("file:///android_asset/$category/checklist/end/${charsEndIcon[j]}.png"))
            j++
        }
        return pathIcon
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + startIcons.hashCode()
        result = 31 * result + endIcons.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemChecklistModel(content=$content, startIcons=$startIcons, endIcons=$endIcons)"
    }
}
