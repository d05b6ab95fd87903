/*
 * Holds only a private tag set to this object's simple class name.
 */
package app.ads

object BillingTagHolder {
    private val TAG = BillingTagHolder::class.java.simpleName
}
