package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/** A row binding of a root and one view; kind 16 is a row of the text editor's font list (banner). */
class BannerBinding(@JvmField val kind: Int, private val rootView: View, @JvmField val text: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
