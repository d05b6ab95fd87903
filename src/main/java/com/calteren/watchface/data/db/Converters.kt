package com.calteren.watchface.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonParser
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
            // The marker is the prefix of the face's saved image name, so it is looked for in
            // pathBg alone: the user's own text (a QR code's value) may hold any word.
            val json = JsonParser.parseString(value).asJsonObject
            val path = json.get("pathBg")?.asString ?: ""
            if (path.contains("create")) {
                Gson().fromJson(json, CreateWallpaperModel::class.java)
            } else if (path.contains("qrCode_")) {
                Gson().fromJson(json, CreateQrCodeModel::class.java)
            } else if (path.contains("draw_")) {
                Gson().fromJson(json, DrawWallpaperModel::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
