package ui

import android.view.View
import androidx.fragment.app.Fragment
import app.ads.VipStore
import app.preview.MultiCallback
import app.remote.ServiceFactory
import views.ViewUtils

open class InsetsFragment : Fragment() {

    /**
     * Built on first access, which happens in applyInsets.
     */
    val entitlements = lazy(ServiceFactory(8))

    /**
     * For VIP users root is made invisible. Insets are applied to root in both cases.
     */
    fun applyInsets(root: View, onCloseHeader: (() -> Unit)?) {
        if ((entitlements.value as VipStore).isVip()) {
            ViewUtils.setInvisible(root)
        }
        ViewUtils.applyInsets(root, MultiCallback(8, this, onCloseHeader))
    }
}
