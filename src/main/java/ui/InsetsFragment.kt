/*
 * Gives fragments a helper that makes a view invisible for VIP users and sets the view's click
 * handler through MultiCallback.
 */
package ui

import android.view.View
import androidx.fragment.app.Fragment
import app.ads.VipStore
import app.preview.MultiCallback
import util.AppUtils

open class InsetsFragment : Fragment() {

    val entitlements = lazy { VipStore }

    fun applyInsets(root: View, onCloseHeader: (() -> Unit)?) {
        if (entitlements.value.isVip()) {
            AppUtils.setInvisible(root)
        }
        AppUtils.setOnClick(root) { MultiCallback(8, this, onCloseHeader).invoke(it) }
    }
}
