/*
 * Routes app-open ad load results. A loaded ad is stored in the manager's loadedAds under a key
 * picked by type and then passed to the optional listener. A failure is only logged and passed on,
 * and nothing is stored.
 */
package app.ads

import android.util.Log
import com.cem.admodule.manager.CemAppOpenManager
import m2.AdLoadCallback
import o2.AppOpenAd2

internal class OpenAdLoadCallback(
    private val manager: CemAppOpenManager,
    private val listener: AdLoadCallback?,
    private val type: Int
) : AdLoadCallback {
    override fun onAdLoaded(ad: AppOpenAd2) {
        // Type 0 stores the ad under "open_ads". Any other value, such as 1, stores it under
        // "open_backup".
        when (type) {
            0 -> {
                manager.loadedAds["open_ads"] = ad
                Log.d(CemAppOpenManager.TAG, "onAdLoaded: open_ads")
                listener?.onAdLoaded(ad)
            }

            else -> {
                manager.loadedAds["open_backup"] = ad
                Log.d(CemAppOpenManager.TAG, "onAdLoaded: open_backup")
                listener?.onAdLoaded(ad)
            }
        }
    }

    override fun onAdFailedToLoaded(error: NullPointerException) {
        when (type) {
            0 -> {
                Log.d(CemAppOpenManager.TAG, "onAdFailedToLoaded: ${error.message}")
                listener?.onAdFailedToLoaded(error)
            }

            else -> {
                Log.d(CemAppOpenManager.TAG, "onAdFailedToLoaded: ${error.message}")
                listener?.onAdFailedToLoaded(error)
            }
        }
    }
}
