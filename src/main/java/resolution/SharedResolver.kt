package resolution

import androidx.fragment.app.FragmentActivity
import app.util.AppHelper
import locks.StorageContext
import collections.EmptyCollection

/**
 * Two classes under one name: kotlin-reflect's SAM conversion resolver (a declaration only; only a
 * never-constructed kind of TaggedWrapper builds it) and the app's colour sheet opener.
 */
open class SharedResolver(storageManager: StorageContext, items: EmptyCollection) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }

    companion object {
        /**
         * AppHelper.showDialog with its defaults: bit 2 of mask keeps the default colour, bit 8 no
         * gradient callback.
         */
        fun runWithActivity(
            activity: FragmentActivity?,
            color: Int?,
            onColorSelected: (Int) -> Any?,
            onGradientChanged: ((Int) -> Unit?)?,
            mask: Int,
        ) {
            if (mask and 2 != 0) {
                AppHelper.showDialog(activity, onColorSelected = onColorSelected, onGradientChanged = onGradientChanged)
            } else {
                AppHelper.showDialog(activity, color, onColorSelected, onGradientChanged)
            }
        }
    }
}
