// Stand-in for Firebase Analytics: sends nothing; each event goes to the log (Timber).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import timber.log.Timber

class FirebaseAnalytics private constructor() {
    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }

    fun logEvent(name: String, params: Bundle?) {
        Timber.d("analytics event %s %s", name, params)
    }
}
