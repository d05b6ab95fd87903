// Stand-in for the ad SDKs' start-up: no SDK is started, nothing is loaded or shown.
package adsdk

import android.app.Application

class AdSdkManager private constructor() {
    var application: Application? = null
        private set

    companion object {
        val instance = AdSdkManager()
    }

    fun init(application: Application) {
        this.application = application
    }
}
