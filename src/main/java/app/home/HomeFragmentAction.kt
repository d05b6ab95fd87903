/*
 * Each instance of this class is a zero-argument callback over HomeFragment2, and idLambda picks
 * what it does. Id 0 builds a HomeAdapter wired with further callbacks, 1 logs an analytics click,
 * and any other id opens WatchShapeDialog.
 */
package app.home

import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.home.preview.HomeAdapter

class HomeFragmentAction(
    private val fragment: HomeFragment2,
    private val idLambda: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (idLambda) {
            0 -> {
                val shape = fragment.preferenceHelper.watchShape
                // The first callback is this class with id 2, so it opens the shape dialog, and
                // the adapter also gets handler ids 8 and 0–4.
                HomeAdapter(
                    HomeFragmentAction(fragment, 2),
                    HomeItemClickHandler(fragment, 8),
                    shape,
                    HomeItemClickHandler(fragment, 0),
                    HomeItemClickHandler(fragment, 1),
                    HomeItemClickHandler(fragment, 2),
                    HomeItemClickHandler(fragment, 3),
                    HomeItemClickHandler(fragment, 4)
                )
            }

            1 -> {
                fragment.activity?.let { AnalyticsLogger.logEvent(it, "Click_Home_InApp") }
                Unit
            }

            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    val dialog = WatchShapeDialog().apply {
                        arguments = Bundle().apply {
                            putBoolean("is_splash", false)
                        }
                    }
                    // If show throws anything, the activity is finished instead, and the event
                    // below is still logged.
                    try {
                        dialog.show(activity.supportFragmentManager, null)
                    } catch (e: Exception) {
                        activity.finish()
                    }
                    AnalyticsLogger.logEvent(activity, "Click_Home_Mode_Change")
                }
                Unit
            }
        }
    }
}
