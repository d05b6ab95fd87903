/*
 * Wraps one app-wide SharedPreferences file as typed properties, and each getter or setter reads
 * or writes its key directly with no caching. getInstance must run before any property is touched,
 * because it fills the shared lateinit preferences field every accessor uses. Setters use apply,
 * so later reads see the value at once while the disk write happens in the background.
 */
package com.calteren.watchface.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.dalnerel.shareddata.model.WatchFaceModel

import kotlin.jvm.JvmStatic

class PreferenceHelper {
    /**
     * Resets only the wallpaper url and the watch-face flag, and the other keys keep their values.
     */
    fun resetAll() {
        urlWallpaper = null
        isChangeWatchFace = IS_CHANGE_WATCH_FACE_DEFAULT
    }

    var urlWallpaper: String?
        get() = sharedPreferences.getString(URL_WALLPAPER, null)
        set(url) {
            sharedPreferences.edit().putString(URL_WALLPAPER, url).apply()
        }

    var bitmapBase64: String?
        get() = sharedPreferences.getString("hellobase64", null)
        set(url) {
            sharedPreferences.edit().putString("hellobase64", url).apply()
        }
    var gSonData: String?
        get() = sharedPreferences.getString(GSON_DATA, null)
        set(url) {
            sharedPreferences.edit().putString(GSON_DATA, url).apply()
        }

    var isChangeWatchFace: Boolean
        get() = sharedPreferences.getBoolean(IS_CHANGE_WATCH_FACE, IS_CHANGE_WATCH_FACE_DEFAULT)
        set(change) {
            sharedPreferences.edit().putBoolean(IS_CHANGE_WATCH_FACE, change)
                .apply()
        }

    var isChangeTimePos: Boolean
        get() = sharedPreferences.getBoolean(IS_CHANGE_TIME_POS, IS_CHANGE_TIME_POS_DEFAULT)
        set(change) {
            sharedPreferences.edit().putBoolean(IS_CHANGE_TIME_POS, change).apply()
        }

    var byteMp4: String?
        get() = sharedPreferences.getString("asset_key", null)
        set(url) {
            sharedPreferences.edit().putString("asset_key", url).apply()
        }

    var watchFaceModel: WatchFaceModel?
        get() {
            var watchFaceModel: WatchFaceModel? = null
            // With no stored value, the fallback is the placeholder string, which Gson cannot
            // parse as an object. The exception is swallowed and the getter returns null.
            val modelJson =
                sharedPreferences.getString("WATCH_FACE_MODEL", WATCH_FACE_MODEL)
            try {
                watchFaceModel = Gson().fromJson(
                    modelJson,
                    WatchFaceModel::class.java
                )
            } catch (e: Exception) {
            }
            return watchFaceModel
        }
        set(watchFaceModel) {

            // The bitmap is cleared on the result of copy() before serializing, so the stored JSON
            // carries no bitmap.
            val cloneWatchFaceModel = watchFaceModel?.copy()?.apply {
                bitmap = null
            }
            // Storing null writes the same placeholder the getter falls back to, so a cleared
            // model reads back as null, just like a missing one.
            val modelJson = if (cloneWatchFaceModel == null) {
                WATCH_FACE_MODEL
            } else {
                Gson().toJson(cloneWatchFaceModel)
            }

            sharedPreferences.edit().putString(WATCH_FACE_MODEL, modelJson).apply()
        }

    companion object {
        private const val SHARED_PREFERENCE = "SHARED_PREFERENCE"
        private const val URL_WALLPAPER_DEFAULT = "URL_WALLPAPER_DEFAULT"
        private const val URL_WALLPAPER = "URL_WALLPAPER"
        private const val GSON_DATA = "GSON_DATA"
        private const val IS_CHANGE_WATCH_FACE = "IS_CHANGE_WATCH_FACE"
        private const val IS_CHANGE_WATCH_FACE_DEFAULT = false
        private const val IS_CHANGE_TIME_POS = "IS_CHANGE_TIME_POS"
        private const val IS_CHANGE_TIME_POS_DEFAULT = false
        private lateinit var sharedPreferences: SharedPreferences
        private val sharePref = PreferenceHelper()

        @JvmStatic
        fun getInstance(context: Context): PreferenceHelper {
            // The outer check skips the lock once the field is set, and the inner check stops two
            // racing threads from both assigning it.
            if (!Companion::sharedPreferences.isInitialized) {
                synchronized(PreferenceHelper::class.java) {
                    if (!Companion::sharedPreferences.isInitialized) {
                        // Mode 0 is Context.MODE_PRIVATE, and only the first caller's context is
                        // used.
                        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, 0)
                    }
                }
            }
            return sharePref
        }

        private const val WATCH_FACE_MODEL = "WATCH_FACE_MODEL"
    }
}
