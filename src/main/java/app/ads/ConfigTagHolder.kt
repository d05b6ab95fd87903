/*
 * Holds only a private tag set to this object's simple class name.
 */
package app.ads

object ConfigTagHolder {
    private val TAG = ConfigTagHolder::class.java.simpleName
}
