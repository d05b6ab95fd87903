package app.listener

import android.content.Context
import model.cache.CacheSettings

/** Registers an item's cache settings and the listener that follows it. */
interface ConfigRegistrar {
    fun registerConfig(context: Context, model: CacheSettings?, itemListener: ItemListener)
}
