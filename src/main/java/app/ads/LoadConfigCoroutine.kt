/*
 * Fetches and activates remote config, then applies the ads config once.
 */
package app.ads

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

suspend fun loadConfigCoroutine(
    configManager: ConfigManager,
    context: Context,
    producerScope: ProducerScope<Boolean>
) {
    // runCatching holds any fetch failure, so fetchConfigCoroutine still runs and falls back to
    // cached or bundled config.
    flow { emit(runCatching { FirebaseRemoteConfig.getInstance().fetchAndActivate().await() }) }.collectLatest {
        fetchConfigCoroutine(configManager, context, producerScope)
    }
}
