package app.home

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs a tap on a home preview, with the face's folder, type and style as event parameters. */
fun AnalyticsLogger.logPreviewClick(context: Context, folder: String, type: String, style: String) {
    val params = Bundle()
    params.putString("folder", folder)
    params.putString("type", type)
    params.putString("style", style)
    FirebaseAnalytics.getInstance(context).logEvent("Click_Home_Preview", params)
}
