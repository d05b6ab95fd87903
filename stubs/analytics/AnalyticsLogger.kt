// Stand-in for a crash reporter's analytics logger: declarations only; only never-constructed branches of merged classes use it.
package analytics

import android.os.Bundle

interface AnalyticsLogger {
    fun onAnalyticsUnavailable(customEvent: Bundle?)
    fun onEvent(eventTimeMs: Long, loggedImpressionJson: String?)
}
