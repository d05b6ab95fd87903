/*
 * Forwards the platform's back-invoked event to the target, treating the target as a handler, a
 * lambda, a z_2 or a Runnable according to kind.
 */
package app.backnav

import android.window.OnBackInvokedCallback
import h.z_2

class BackInvokeAdapter(
    private val target: Any,
    private val kind: Int
) : OnBackInvokedCallback {

    // kind selects how the target is treated
    override fun onBackInvoked() {
        // Any kind other than 0, 1 or 2 falls to Runnable, and a target of the wrong type for its
        // kind throws on back.
        when (kind) {
            0 -> (target as BackPressHandler).handleBackPress()
            1 -> (target as () -> Unit).invoke()
            2 -> (target as z_2).D()
            else -> (target as Runnable).run()
        }
    }
}
