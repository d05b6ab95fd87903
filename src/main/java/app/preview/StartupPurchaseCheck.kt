/*
 * Runs the startup purchase check for the splash activity. When a load state exists, it rebuilds
 * the product lists, starts billing, stores the ads-removed result as the VIP flag, and then
 * either navigates on or shows PurchaseFragment. The ad config is loaded afterwards whether or not
 * a load state exists.
 */
package app.preview

import android.content.Context
import android.os.Bundle
import app.ads.ConfigManager
import app.ads.VipStore
import app.home.PurchaseFragment
import com.android.billingclient.api.QueryProductDetailsParams
import com.calteren.watchface.ui.activity.StartViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class StartupPurchaseCheck(
    private val activity: StartViewActivity
) {
    suspend fun run() {
        checkGooglePlayConfig()
    }

    private suspend fun checkGooglePlayConfig() {
        activity.loadState?.let {
            val inAppProducts = it.inAppProductIds
            // Both lists are cleared before filling, so a repeated check does not add products
            // twice. One in-app id and three subscription ids are added.
            inAppProducts.clear()
            for (productId in listOf("com.cem.watch.faces.premium")) {
                inAppProducts.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType("inapp").build())
            }
            val subsProducts = it.subsProductIds
            subsProducts.clear()
            for (productId in listOf("com.cem.watch.faces.weekly", "com.cem.watch.faces.monthly", "com.cem.watch.faces.yearly")) {
                subsProducts.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType("subs").build())
            }
            it.initBilling(activity.applicationContext)
            val isVip = it.isRemovedAds(activity)
            VipStore.mmkv?.putBoolean("KEY_IS_VIP", isVip)
            if (VipStore.isVip()) {
                activity.navigateAfterSplash()
            } else {
                // Showing the dialog after the state is saved would throw, so the dialog is
                // skipped in that case and this check does not navigate.
                if (!activity.supportFragmentManager.isStateSaved && !activity.supportFragmentManager.isDestroyed) {
                    PurchaseFragment()
                        .apply {
                            arguments = Bundle().apply { }
                        }.show(activity.supportFragmentManager, null)
                }
            }
        }
        loadAdConfig()
    }

    private suspend fun loadAdConfig() {
        val adManager = activity.weakActivityHolder.value
        // Throws when the held activity reference is missing or cleared, before any config is
        // loaded.
        if (adManager.activityRef?.get() == null) {
            throw IllegalStateException("AdManagerExt is not initialized. Call init(app) first to Application.")
        }
        val context = adManager.activityRef?.get() as Context
        // The flow sends one loaded config. Collecting it with an empty block is what runs the
        // load, and run suspends until the load completes.
        channelFlow {
            send(ConfigManager.loadConfig(context))
        }
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .collectLatest { }
    }
}
