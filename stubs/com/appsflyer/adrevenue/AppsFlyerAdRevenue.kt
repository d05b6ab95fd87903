// Stand-in for AppsFlyer ad revenue: sends nothing; initialize only keeps the application.
package com.appsflyer.adrevenue

import android.app.Application

class AppsFlyerAdRevenue private constructor(val application: Application) {
    class Builder(private val application: Application) {
        fun build(): AppsFlyerAdRevenue = AppsFlyerAdRevenue(application)
    }

    companion object {
        var instance: AppsFlyerAdRevenue? = null
            private set

        @JvmStatic
        fun initialize(adRevenue: AppsFlyerAdRevenue) {
            instance = adRevenue
        }
    }
}
