// Stand-in for a library's per-key config instance: declarations only; only never-constructed branches of merged classes use it.
package registry

import android.content.Context
import app.listener.ItemListener
import model.cache.CacheSettings

open class ConfigInstance(context: Context, model: CacheSettings) {
    fun addListener(listener: ItemListener): Unit = throw UnsupportedOperationException("stand-in: not run")
}
