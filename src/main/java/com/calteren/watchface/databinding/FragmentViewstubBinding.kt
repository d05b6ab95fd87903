/*
 * Keeps a container's ViewStub on a ViewDataBinding rooted at the given view.
 */
package com.calteren.watchface.databinding

import android.view.View
import android.view.ViewStub
import androidx.databinding.ViewDataBinding
import com.calteren.watchface.R

/** Binding of StubInflatingFragment's container (fragment_viewstub): the ViewStub of the page. */
class FragmentViewstubBinding(root: View, @JvmField val stubProxy: ViewStub) : ViewDataBinding(null, root, 0) {
    companion object {
        /**
         * Must run before the stub inflates, since an inflated ViewStub leaves the tree and the
         * lookup then finds nothing.
         */
        @JvmStatic
        fun bind(view: View): FragmentViewstubBinding =
            FragmentViewstubBinding(view, view.findViewById(R.id.viewStub))
    }
}
