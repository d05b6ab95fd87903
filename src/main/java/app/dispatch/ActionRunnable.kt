package app.dispatch

import app.home.ImageCropFragment

/**
 * One Runnable that carries many different posted actions. `type` picks the branch and
 * `target`/`argument` are cast inside it, so a mismatched pair fails with ClassCastException when
 * run, not when built.
 */
class ActionRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (type) {
            4 -> {
                // Type 4: both source tabs are enabled again before the new list is published.
                val imageCropFragment = target as ImageCropFragment
                imageCropFragment.binding.textFirst.isEnabled = true
                imageCropFragment.binding.textMiddle.isEnabled = true
                imageCropFragment.imageLiveData.value = argument as List<String>?
            }
        }
    }
}
