// Stand-in for a JSON converter: reads through Gson (arguments in the order its callers give); only WallpaperHelper.parseCustomWallpaper, which nothing calls, uses it.
package json

import com.google.gson.Gson

open class JsonConverter {
    fun <T> fromJson(type: Class<T>, json: String): T = Gson().fromJson(json, type)
}
