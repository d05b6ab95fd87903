/*
 * Counts down three seconds, ignoring each one-second tick, then makes the purchase screen's close
 * button and restore text visible.
 */
package app.home

import android.os.CountDownTimer

class AutoHideTimer(private val fragment: PurchaseFragment) : CountDownTimer(3000,
    1000
) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        val binding = fragment.binding
        binding.btnClose.visibility = android.view.View.VISIBLE
        binding.tvRestore.visibility = android.view.View.VISIBLE
    }
}
