// Stand-in for the ad module's open-ad manager provider: it tracks the current activity and
// gives a lifecycle observer that shows no ad when the app comes to the foreground.
package admanager

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import java.lang.ref.WeakReference

class OpenAdManagerProvider private constructor() : DefaultLifecycleObserver {
    var currentActivity: WeakReference<Activity?> = WeakReference(null)

    companion object {
        private val instance = OpenAdManagerProvider()

        @JvmStatic
        fun getInstance(): OpenAdManagerProvider = instance

        @JvmStatic
        fun getOpenAdManager(): DefaultLifecycleObserver = instance
    }
}
