/*
 * RippleTask finishes a pending press on a RippleLayout's child and may start a slow ripple;
 * FutureResumeTask hands a future's outcome to a continuation.
 */
package app.watchface.ui

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import com.calteren.watchface.customview.RippleLayout
import coroutines.FutureContinuation
import futures.FutureValues
import futures.ObservableFuture
import java.util.concurrent.ExecutionException
import kotlin.math.pow
import kotlin.math.sqrt

class RippleTask(val layout: RippleLayout, val event: MotionEvent) : Runnable {

    override fun run() {
        // The child receives the stored event and pressed state even when the ripple below is
        // skipped.
        layout.pressPending = false
        layout.childView?.setLongClickable(false)
        layout.childView?.onTouchEvent(event)
        layout.childView?.isPressed = true

        if (!layout.longPressRipple || layout.animationRunning) return

        layout.rippleAnimator?.cancel()
        // Target radius is 1.2 times the layout diagonal: a 300 by 400 layout gives 500, then 600,
        // reached over 2500 ms at constant speed.
        val max = sqrt(layout.width.toDouble().pow(2.0) + layout.height.toDouble().pow(2.0)) * 1.2f
        layout.rippleAnimator = ObjectAnimator.ofFloat(layout, layout.radiusProperty, layout.radius, max.toFloat()).setDuration(2500).apply {
            interpolator = LinearInterpolator()
            start()
        }
    }
}

class FutureResumeTask(val future: ObservableFuture, val continuation: FutureContinuation) : Runnable {

    override fun run() {
        // A cancelled future cancels the continuation instead of reading a result.
        if (future.isCancelled) {
            continuation.cancel(null);
        } else {
            try {
                continuation.resumeWith(Result.success(FutureValues.getResult(future)));
            } catch (e1: ExecutionException) {
                val cause = e1.cause!!;
                continuation.resumeWith(Result.failure(cause));
            }
        }
    }
}
