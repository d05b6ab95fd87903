/*
 * Sends named events to Firebase Analytics without parameters, and writes debug lines through
 * Timber.
 */
package app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

/**
 * The app's analytics facade over Firebase Analytics.
 */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(context: Context, name: String) {
        FirebaseAnalytics.getInstance(context).logEvent(name, null)
    }

    @JvmStatic
    fun log(args: Array<Any>) {
        // Joins the arguments with commas, so "load" and 3 log as "load, 3".
        Timber.d(args.joinToString())
    }
}
