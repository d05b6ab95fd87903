// Stand-in for the ad tracking: nothing is sent.
package adtracking

import android.app.Application

class AdTrackingManager private constructor() {
    var application: Application? = null
        private set

    companion object {
        val instance = AdTrackingManager()
    }

    fun init(application: Application) {
        this.application = application
    }
}
