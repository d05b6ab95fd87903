/*
 * Holds only a private tag set to this object's simple class name.
 */
package app.ads

object ServiceTagHolder {
    private val TAG = ServiceTagHolder::class.java.simpleName
}
