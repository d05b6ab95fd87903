package com.calteren.watchface.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import v4.CreateContent
import v4.CustomContent
import v4.DrawContent
import v4.QrCodeContent

class Converters {
    private val listType = object : TypeToken<ArrayList<String>>() {}.type

    // The JSON text carries a marker that tells which content type it holds.
    @TypeConverter
    fun parseEntity(value: String?): CustomContent? {
        value ?: return null

        return try {
            // Checked in this order and matched anywhere in the text, so text containing both
            // "create" and "qrCode_" is read as CreateContent.
            if (value.contains("create")) {
                Gson().fromJson(value, CreateContent::class.java)
            } else if (value.contains("qrCode_")) {
                Gson().fromJson(value, QrCodeContent::class.java)
            } else if (value.contains("draw_")) {
                Gson().fromJson(value, DrawContent::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
