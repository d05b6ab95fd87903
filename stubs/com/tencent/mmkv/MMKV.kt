// Stand-in for MMKV (com.tencent:mmkv): its native library cannot load on the JVM, so each MMKV
// hands on to a SharedPreferences file of the same id under the initialized root.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * Each put applies its own SharedPreferences edit at once, so commit and apply do nothing.
 */
class MMKV private constructor(private val preferences: SharedPreferences) :
    SharedPreferences by preferences, SharedPreferences.Editor {

    fun interface LibLoader {
        fun loadLibrary(libName: String)
    }

    companion object {
        private var context: Context? = null

        /**
         * Ignores rootDir and loader; before this, defaultMMKV gives null, where MMKV throws.
         */
        @JvmStatic
        fun initialize(context: Context, rootDir: String, loader: LibLoader?): String {
            this.context = context.applicationContext
            return rootDir
        }

        @JvmStatic
        fun defaultMMKV(): MMKV? = context?.let {
            MMKV(it.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
        }
    }

    override fun edit(): SharedPreferences.Editor = this
    override fun putString(key: String?, value: String?) = also { preferences.edit().putString(key, value).apply() }
    override fun putStringSet(key: String?, values: MutableSet<String>?) = also { preferences.edit().putStringSet(key, values).apply() }
    override fun putInt(key: String?, value: Int) = also { preferences.edit().putInt(key, value).apply() }
    override fun putLong(key: String?, value: Long) = also { preferences.edit().putLong(key, value).apply() }
    override fun putFloat(key: String?, value: Float) = also { preferences.edit().putFloat(key, value).apply() }
    override fun putBoolean(key: String?, value: Boolean) = also { preferences.edit().putBoolean(key, value).apply() }
    override fun remove(key: String?) = also { preferences.edit().remove(key).apply() }
    override fun clear() = also { preferences.edit().clear().apply() }
    override fun commit(): Boolean = true
    override fun apply() {}
}
