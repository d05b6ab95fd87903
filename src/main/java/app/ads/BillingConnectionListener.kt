/*
 * Turns callbacks into the result of one suspended coroutine. A Task completion or a billing setup
 * callback resumes the shared continuation with a value, a BillingResult, null or an exception,
 * all typed Any?. The billing callbacks resume only while the continuation is active, since it may
 * be resumed once and a disconnect can follow setup.
 */
package app.ads

import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class BillingConnectionListener(
    private val continuation: CancellableContinuation<Any?>,
) : BillingClientStateListener, OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(BillingManager.TAG, "onBillingServiceDisconnected: ")
        if (continuation.isActive) {
            // Disconnection resumes with null, so the awaiting caller gets null instead of a
            // BillingResult.
            continuation.resume(null)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(BillingManager.TAG, "onBillingSetupFinished: ")
        if (continuation.isActive) {
            continuation.resume(billingResult)
        }
    }
}
