/*
 * Runs the behaviour selected by kind on its single argument. Most kinds only cast the argument to
 * the expected type and return Unit, so their whole effect is a ClassCastException when the wrong
 * type arrives. Kind 6 sets a remote config builder's minimum fetch interval to one hour.
 */
package app.preview

import app.config.RemoteConfigSettingsBuilder
import app.state.LoadState
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.data.model.WallpaperModel
import java.util.concurrent.TimeUnit

class SimpleCallback(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as Boolean
            Unit
        }
        1 -> {
            p1 as HomePreviewModel
            Unit
        }
        2 -> {
            p1 as LoadState
            Unit
        }
        3 -> {
            p1 as HomePreviewModel
            Unit
        }
        4 -> {
            p1 as LoadState
            Unit
        }
        5 -> {
            p1 as Boolean
            Unit
        }
        6 -> {
            val builder = p1 as RemoteConfigSettingsBuilder
            // One hour is 3600 seconds.
            val toSeconds = TimeUnit.HOURS.toSeconds(1L)
            // With the constant 3600 this check never throws, but it keeps the builder's rule that
            // intervals are non-negative.
            if (toSeconds < 0L) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. $toSeconds is an invalid argument"
                )
            }
            builder.minimumFetchInterval = toSeconds
            Unit
        }
        else -> {
            p1 as WallpaperModel
            Unit
        }
    }
}
