// Stand-in for the Firebase analytics connector: declarations only; only never-constructed branches of merged classes use it.
package measurement

import android.os.Bundle

interface EventConnectorImpl {
    fun logEvent(origin: String, name: String, params: Bundle?)
}
