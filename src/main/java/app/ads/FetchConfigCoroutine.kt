package app.ads

import android.content.Context
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.priberio.model.KeyConfig
import kotlinx.coroutines.channels.ProducerScope

/**
 * Tries the remote value, then the cached copy, then the bundled asset; true is sent after every
 * run, even when all three were empty.
 */
suspend fun fetchConfigCoroutine(
    configManager: ConfigManager,
    context: Context,
    producerScope: ProducerScope<Boolean>
) {
    // STEP 1: Read the remote value; failures and empty values count as missing
    val remoteOnlineConfig = runCatching {
        FirebaseRemoteConfig.getInstance().getString("and_keys_ads").takeIf { it.isNotEmpty() }
    }.getOrNull()

    // Only a non-empty remote value overwrites the cache, so an empty answer keeps the last good
    // copy.
    if (!remoteOnlineConfig.isNullOrEmpty()) {
        VipStore.mmkv?.putString("CACHE_CONFIG", remoteOnlineConfig)
    }

    // STEP 2: Otherwise use the cached copy
    val cachedConfig = remoteOnlineConfig?.takeIf { it.isNotEmpty() }
        ?: VipStore.mmkv?.getString("CACHE_CONFIG", "")?.takeIf { it.isNotEmpty() }

    // STEP 3: Fallback to local file if both missing/empty
    val configJson = cachedConfig ?: try {
        context.applicationContext.assets.open("ads_config.json")
            .bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        // A missing or unreadable asset still reaches the parser, as an empty string.
        e.printStackTrace()
        ""
    }

    // STEP 4: Parse JSON into AdManager and store it
    val config = Gson().fromJson(configJson, KeyConfig::class.java)?.config
    configManager.adManager = config

    // STEP 5: Logging
    Log.d("ConfigManager", "fetchConfig: $config")

    // STEP 6: Signal that the config is ready
    producerScope.send(true)
}
