package app.ads

import android.content.Context
import h2.RemoteConfigManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

suspend fun loadConfigCoroutine(
    configManager: ConfigManager,
    context: Context,
    producerScope: ProducerScope<Boolean>
) {
    // collectLatest cancels an unfinished fetch when the flow emits again, so that run sends
    // nothing.
    RemoteConfigManager.helper.fetchConfig().collectLatest {
        fetchConfigCoroutine(configManager, context, producerScope)
    }
}
