/*
 * Holds only a private tag set to this object's simple class name.
 */
package app.ads

object ActivityTagHolder {
    private val TAG = ActivityTagHolder::class.java.simpleName
}
