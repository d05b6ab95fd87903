package lifecycle

import app.home.ImageCropFragment

/**
 * Holds the crop sheet shown over a screen; LifecycleCallback kind 0 closes it when that screen's
 * lifecycle is destroyed.
 */
class DialogController {
    fun dismissPreview(fragment: ImageCropFragment) {
        fragment.dismissAllowingStateLoss()
    }
}
