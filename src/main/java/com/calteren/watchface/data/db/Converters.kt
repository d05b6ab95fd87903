package com.calteren.watchface.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperModel
import com.calteren.watchface.data.model.DrawWallpaperModel

class Converters {
    private val listType = object : TypeToken<ArrayList<String>>() {}.type

    // The JSON text carries a marker that tells which content type it holds.
    @TypeConverter
    fun parseEntity(value: String?): CustomWallpaperModel? {
        value ?: return null

        return try {
            // Checked in this order and matched anywhere in the text, so text containing both
            // "create" and "qrCode_" is read as CreateContent.
            if (value.contains("create")) {
                Gson().fromJson(value, CreateWallpaperModel::class.java)
            } else if (value.contains("qrCode_")) {
                Gson().fromJson(value, CreateQrCodeModel::class.java)
            } else if (value.contains("draw_")) {
                Gson().fromJson(value, DrawWallpaperModel::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
