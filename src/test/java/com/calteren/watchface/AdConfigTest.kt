/*
 * Checks that ConfigManager ranks its three config sources. Each step adds a higher source,
 * reloads, and reads the first open-ad entry. MMKV is set up first because the loader reads and
 * writes VipStore.mmkv.
 */
package com.calteren.watchface

import android.app.Application
import app.ads.ConfigManager
import app.ads.VipStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ad config comes from remote config, else the MMKV cache CACHE_CONFIG, else the asset ads_config.json. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConfigTest {
    /**
     * Builds minimal ad config JSON with one enabled open-ad entry whose id is the given string.
     */
    private fun config(id: String) = """{"config":{"config_open":[{"enable":true,"id_open":"$id"}]}}"""

    @Test
    fun configFallsBackFromRemoteToCacheToAsset() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        MMKV.initialize(context, context.filesDir.absolutePath + "/mmkv", null)
        VipStore.mmkv = MMKV.defaultMMKV()

        // With no cache and no remote value, the asset is loaded, and the asset's first open entry
        // is disabled.
        assertTrue(ConfigManager.loadConfig(context))
        assertEquals(false, ConfigManager.adManager!!.configOpen!![0].enable)

        // Once a config is cached, the cache wins over the asset.
        VipStore.mmkv!!.putString("CACHE_CONFIG", config("cached"))
        ConfigManager.loadConfig(context)
        assertEquals("cached", ConfigManager.adManager!!.configOpen!![0].idOpen)

        // Remote defaults count as a remote value. The config loaded from remote is also written
        // back to the cache, as the last assertion shows.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("and_keys_ads" to config("remote")))
        ConfigManager.loadConfig(context)
        assertEquals("remote", ConfigManager.adManager!!.configOpen!![0].idOpen)
        assertEquals(config("remote"), VipStore.mmkv!!.getString("CACHE_CONFIG", ""))
    }
}
