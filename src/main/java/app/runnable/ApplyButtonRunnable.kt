package app.runnable

import app.dialog.DialogHolder
import com.calteren.watchface.databinding.ApplyButtonBinding

/**
 * Runs on the UI thread after an apply; kind 2: the to-do background screen's apply button works
 * again and the loading dialog goes.
 */
class ApplyButtonRunnable(private val binding: ApplyButtonBinding, private val kind: Int) : Runnable {
    override fun run() {
        binding.applyButton.isEnabled = true
        DialogHolder.dialog?.dismiss()
    }
}
