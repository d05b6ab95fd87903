package app.preview

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.WidgetCategoryModel
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics.AnalyticsLogger
import app.databinding.ButtonBinding2
import com.calteren.watchface.databinding.ApplyButtonBinding
import com.calteren.watchface.databinding.PreviewScreenBinding
import com.calteren.watchface.databinding.QrCodeEditBinding
import databinding.ItemWatchRectangleBinding
import app.dialog.DialogHolder
import app.home.QrCodeEditFragment
import app.home.CategoryListAdapter
import app.home.DownloadGifContinuation
import app.home.GifPreviewCoroutine
import app.home.HomePreviewFragment
import app.home.TodoBackgroundFragment
import app.home.PreviewCoroutine
import app.home.PurchaseFragment
import app.home.SaveWallpaperPreview
import app.home.preview.CategoryGridAdapter
import app.home.preview.HomeMixedAdapter
import app.home.preview.WallpaperAdapter
import app.storage.BackKeyListener
import app.util.ImageLoader
import app.widget.ClickableGroupViewHolder
import app.widget.ClickableItemViewHolder
import app.widget.ClickableViewHolder
import app.watchface.ui.MenuItemClickHandler

/**
 * One listener serves every button here by switching on kind; target and payload are cast to the
 * types that kind expects, so a mismatched pair throws ClassCastException only when clicked. Any
 * kind above 16 falls through to the WallpaperAdapter branch. Kinds 0, 1, 2, 5, 8 and 13 are
 * built nowhere.
 */
class SwitchClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val binding = target as PreviewScreenBinding
                // Disabled before the task starts so repeat taps cannot launch a second apply.
                binding.button.isEnabled = false
                val activity = payload as ItemTodoPreviewActivity
                DialogHolder.showLoading(activity)
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    launchWatchPreview(binding, activity)
                }
            }
            4 -> {
                val activity = payload as ItemWatchRectanglePreviewActivity
                // The save runs only when this check passes; otherwise a toast and the purchase
                // sheet are shown.
                if (android.support.v4.media.session.b_2.i()) {
                    val binding = target as ItemWatchRectangleBinding
                    binding.button.isEnabled = false
                    val loadingView = LayoutInflater.from(activity).inflate(2131624267, null)
                    // The dialog is kept in DialogHolder and also handed to the task. Touches
                    // outside it do not cancel it, key events go to BackKeyListener, and
                    // ColorDrawable(0) makes the window background fully transparent.
                    DialogHolder.dialog = AlertDialog.Builder(activity).create()
                    DialogHolder.dialog?.setCanceledOnTouchOutside(false)
                    DialogHolder.dialog?.setView(loadingView)
                    DialogHolder.dialog?.setOnKeyListener(BackKeyListener())
                    DialogHolder.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                    val dialog = DialogHolder.dialog
                    dialog?.show()
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.loadPreview(binding, dialog)
                    }
                } else {
                    ImageLoader.showToast(activity, activity.getString(2132017811))
                    // Showing a DialogFragment after state is saved throws IllegalStateException,
                    // so the sheet is skipped in that case.
                    if (!activity.supportFragmentManager.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                        val purchaseFragment = PurchaseFragment()
                        purchaseFragment.arguments = Bundle()
                        purchaseFragment.show(activity.supportFragmentManager, null)
                    }
                }
            }
            6 -> {
                (target as HomeMixedAdapter).itemClickListener?.invoke(payload as CategoryHomeModel)
            }
            7 -> {
                (target as CategoryGridAdapter).callback?.invoke(payload as CategoryHomeModel)
            }
            9 -> {
                val fragment = target as HomePreviewFragment
                val activity = fragment.activity
                if (activity != null) {
                    val binding = payload as ButtonBinding2
                    binding.actionButton.isEnabled = false
                    val loadingView = LayoutInflater.from(activity).inflate(2131624267, null)
                    DialogHolder.dialog = AlertDialog.Builder(activity).create()
                    DialogHolder.dialog?.setCanceledOnTouchOutside(false)
                    DialogHolder.dialog?.setView(loadingView)
                    DialogHolder.dialog?.setOnKeyListener(BackKeyListener())
                    DialogHolder.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                    val dialog = DialogHolder.dialog
                    dialog?.show()
                    fragment.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = GifPreviewCoroutine(fragment, activity, binding, dialog, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            10 -> {
                val fragment = target as QrCodeEditFragment
                // Nothing happens while qrModel is null.
                if (fragment.qrModel != null) {
                    if (android.support.v4.media.session.b_2.i()) {
                        fragment.activity?.let { activity -> AnalyticsLogger.logEvent(activity, "Click_QrCode_Apply") }
                        // payload is the PreviewPost binding that the save task works on.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            SaveWallpaperPreview(payload as QrCodeEditBinding, fragment).invoke(this)
                        }
                    } else {
                        fragment.activity?.let { activity ->
                            ImageLoader.showToast(activity, fragment.getString(2132017811))
                            if (!activity.supportFragmentManager.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                                val purchaseFragment = PurchaseFragment()
                                purchaseFragment.arguments = Bundle()
                                purchaseFragment.show(activity.supportFragmentManager, null)
                            }
                        }
                    }
                }
            }
            11 -> {
                val binding = target as ApplyButtonBinding
                // Disabled before the task starts so a second tap cannot start another preview.
                binding.applyButton.isEnabled = false
                val fragment = payload as TodoBackgroundFragment
                DialogHolder.showLoading(fragment.context)
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = PreviewCoroutine(binding, fragment, null) as suspend CoroutineScope.() -> Unit
                )
            }
            12 -> {
                (target as CategoryListAdapter).itemClickListener.invoke(payload as CategoryHomeModel)
            }
            14 -> {
                (target as ClickableViewHolder).clickListener?.invoke(payload as WidgetCategoryModel)
            }
            15 -> {
                (target as ClickableItemViewHolder).clickListener?.invoke(payload as WidgetCategoryModel)
            }
            16 -> {
                (target as ClickableGroupViewHolder).clickListener?.invoke(payload as WidgetCategoryModel)
            }
            else -> {
                // Only a handler of kind 0 acts here: the image at uri is loaded at size 128 and
                // delivered to a MultiCallback of kind 9.
                val handler = (target as WallpaperAdapter).listener as MenuItemClickHandler
                val uri = payload as Uri
                when (handler.kind) {
                    0 -> {
                        val callback = MultiCallback(9, handler.owner, uri)
                        ImageLoader.loadImage(handler.context, uri, 128, callback)
                    }
                    else -> {}
                }
            }
        }
    }
}
