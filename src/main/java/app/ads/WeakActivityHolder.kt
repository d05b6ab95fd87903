/*
 * Shared singleton holding a weak reference, so the stored object can still be garbage collected.
 */
package app.ads

import java.lang.ref.WeakReference

class WeakActivityHolder {
    var activityRef: WeakReference<*>? = null
    companion object {
        private val TAG = WeakActivityHolder::class.java.simpleName
        val INSTANCE: WeakActivityHolder = WeakActivityHolder()
    }
}
