package dialog

import androidx.fragment.app.DialogFragment
import listener.ImageUrlListener

/** The image URL dialog; its default path comes in the "EXTRA_PATH_DEFAULT" argument. */
open class ImageUrlDialog : DialogFragment() {
    companion object {
        /** Shared by every dialog: the most recently set listener is the one in effect. */
        @JvmField
        var listener: ImageUrlListener? = null
    }
}
