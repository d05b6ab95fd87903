/*
 * Keeps the shared open-ad manager pointed at the latest activity to be created, started or
 * resumed, wrapped in a weak reference so the activity can still be garbage collected. Pause, stop
 * and save-state events leave it unchanged.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import admanager.OpenAdManagerProvider

internal class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        OpenAdManagerProvider.getInstance().currentActivity =
            WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        OpenAdManagerProvider.getInstance().currentActivity =
            WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        OpenAdManagerProvider.getInstance().currentActivity =
            WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Clears the reference only when the destroyed activity is the one currently stored.
     */
    override fun onActivityDestroyed(activity: Activity) {
        // The === identity check means destroying an older activity after a newer one was stored
        // keeps the newer reference.
        if (OpenAdManagerProvider.getInstance().currentActivity?.get() === activity) {
            OpenAdManagerProvider.getInstance().currentActivity =
                WeakReference(null)
        }
    }
}
