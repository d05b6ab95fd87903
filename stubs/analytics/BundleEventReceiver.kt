// Stand-in for the Crashlytics analytics event receiver: declarations only; only never-constructed branches of merged classes use it.
package analytics

import android.os.Bundle

interface BundleEventReceiver {
    fun onEvent(bundle: Bundle?)
}
