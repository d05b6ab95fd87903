/*
 * Reads and writes app settings in the SharedPreferences file named SHARED_PREFERENCE. A
 * complication is stored as Gson JSON, the watch shape as an enum ordinal, and sort as an Int.
 * putValue picks the editor method by the number's runtime class and commits with apply.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.dalnerel.shareddata.model.ComplicationModel

class PreferenceStore internal constructor(val context: Context) {
    companion object {
        var sharedInstance: SharedPreferences? = null
        
        const val COMPLICATION_TOP = "COMPLICATION_TOP"
        const val WATCH_SHAPE = "WATCH_SHAPE"
        const val SORT = "SORT"
        val defaultFilter = BlurBgMode.ALL
        val defaultTheme = ThemeMode.LIGHT
    }
    
    val preferences: SharedPreferences = context.getSharedPreferences("SHARED_PREFERENCE", 0)
    
    val complication: ComplicationModel?
        get() {
            // With nothing stored, the key name itself is the default string; any exception while
            // parsing returns null instead of propagating.
            val value = preferences.getString(COMPLICATION_TOP, COMPLICATION_TOP)
            return try {
                com.google.gson.Gson().fromJson(value, ComplicationModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
    
    /**
     * Shape is stored by ordinal, so -1 or any out-of-range number reads back as null; setting
     * null stores -1.
     */
    var watchShape: ShapeType?
        get() = ShapeType.values().getOrNull(preferences.getInt(WATCH_SHAPE, -1))
        set(value) = putValue(value?.ordinal ?: -1, WATCH_SHAPE)
    
    val sort: Int?
        get() = preferences.getInt(SORT, 0)
    
    /**
     * Int, Float and Long keep their type; any other Number, such as a Double 1.5, is saved as the
     * string "1.5".
     */
    fun putValue(value: Number, key: String) {
        val editor = preferences.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
