package app.ads

import android.content.Context
import com.priberio.model.Config
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * Holds the ad config; loadConfig fills it from remote config, the cache or the bundled asset.
 */
object ConfigManager {
    var adManager: Config? = null

    suspend fun loadConfig(context: Context): Boolean =
        channelFlow { loadConfigCoroutine(this@ConfigManager, context, this) }.first()
}
