/*
 * Routes clicks from many screens through one listener, choosing the action by kind and casting
 * target and payload to the types that kind expects, so a wrong pairing fails with
 * ClassCastException only when clicked. Many kinds just forward the payload to a callback held by
 * an adapter, view holder or dialog. The rest start screen work: several disable the pressed
 * button, show a blocking loading dialog through DialogHolder, then launch a task on the owner's
 * lifecycleScope that receives the binding and often the dialog. Kinds 4 and 10 first check
 * b_2.i() and otherwise show a toast and a PurchaseFragment.
 */
package app.preview

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.ScrollBannerModel
import com.calteren.watchface.data.model.WidgetCategoryModel
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics.AnalyticsLogger
import app.databinding.ButtonPreviewBinding
import app.databinding.ButtonPreviewBinding1
import app.databinding.ControlScreenBinding
import app.databinding.CreateQrBinding
import app.databinding.CreateWallpaperBinding
import app.databinding.ItemWatchRectangleBinding
import app.databinding.PreviewPost
import app.databinding.PreviewScreenBinding
import app.dialog.DialogHolder
import app.home.ApplyWallpaperFragment
import app.home.CategoryListAdapter
import app.home.DownloadGifContinuation
import app.home.GifPreviewCoroutine
import app.home.HomePreviewFragment
import app.home.HorizontalScrollFragment
import app.home.PreviewCoroutine
import app.home.PurchaseFragment
import app.home.SaveWallpaperPreview
import app.home.WatchPreviewFragment
import app.home.preview.CategoryGridAdapter
import app.home.preview.FunctionAdapter
import app.home.preview.HomeMixedAdapter
import app.home.preview.WallpaperAdapter
import app.storage.BackKeyListener
import app.ui.ConfirmDialog
import app.util.ImageLoader
import app.widget.ClickableGroupViewHolder
import app.widget.ClickableItemViewHolder
import app.widget.ClickableViewHolder
import app.watchface.ui.MenuItemClickHandler

class SwitchClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val binding = target as CreateWallpaperBinding
                // Deselects any sticker and redraws, so no sticker stays selected whether the
                // click commits a menu edit or applies the face.
                val watchPreview = binding.watchPreview
                val sticker = watchPreview.binding.sticker
                sticker.selectedSticker = null
                sticker.invalidate()
                val bottomMenu = binding.bottomMenu
                val activity = payload as CreateNewWallpaperActivity
                // Only at progress exactly 1f does the click commit the mode and collapse; any
                // other value, including one partway through an animation, goes to the apply
                // branch.
                if (bottomMenu.progress == 1f) {
                    // Keep the change made in the currently opened menu mode
                    when (bottomMenu.currentMode.ordinal) {
                        // Ordinals 0 to 4 each have a branch; an ordinal outside that range throws
                        // NoWhenBranchMatchedException.
                        0 -> activity.timePosition = watchPreview.timePosition
                        1 -> activity.savedBackground = activity.currentBackground
                        // Mode 2 has nothing to commit here.
                        2 -> {}
                        // Mode 3 empties addedWidgets instead of copying a current value into a
                        // saved one.
                        3 -> activity.addedWidgets.clear()
                        4 -> activity.savedFilter = activity.currentFilter
                        else -> throw NoWhenBranchMatchedException()
                    }

                    bottomMenu.animateCollapse()
                } else {
                    AnalyticsLogger.logEvent(activity, "Click_Create_Watch_Apply")
                    // The apply task runs on Main inside the activity's lifecycleScope, so it is
                    // cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = ApplyWatchFaceTask(binding, null, activity) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            1 -> {
                val binding = target as CreateQrBinding
                val activity = payload as CreateQRCodeActivity
                // isBlank also rejects whitespace-only input; accepted text is trimmed, so "  abc
                // " is stored as "abc".
                if (binding.inputContent.text.isBlank()) {
                    ImageLoader.showToast(activity, "Cannot be left blank")
                } else {
                    activity.qrContent.value = (activity.binding as CreateQrBinding).inputContent.text.toString().trim()
                    AnalyticsLogger.logEvent(activity, "Click_QrCode_GenQr")
                    // The trimmed text is already in qrContent when GenerateQrTask starts on
                    // Dispatchers.IO, off the main thread.
                    activity.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = GenerateQrTask(activity, binding, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            2 -> {
                // The whole pair is forwarded unchanged to the adapter's original click handler.
                val originalClick = (target as QrCodePositionAdapter).originalClick
                val pair = payload as Pair<*, *>
                originalClick.invoke(pair)
                (pair.second as Number).toInt()
            }
            3 -> {
                val binding = target as PreviewScreenBinding
                // Nothing here re-enables the button, so repeated clicks are blocked while the
                // apply task runs.
                binding.button.isEnabled = false
                val activity = payload as ItemTodoPreviewActivity
                DialogHolder.showLoading(activity)
                activity.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = TodoApplyTask(binding, activity, null) as suspend CoroutineScope.() -> Unit
                )
            }
            4 -> {
                val activity = payload as ItemWatchRectanglePreviewActivity
                // The save path runs only when b_2.i() returns true; otherwise the user gets a
                // toast and a PurchaseFragment.
                if (android.support.v4.media.session.b_2.i()) {
                    val binding = target as ItemWatchRectangleBinding
                    binding.button.isEnabled = false
                    // The loading dialog replaces any earlier reference in DialogHolder.dialog,
                    // and the same instance is passed to SaveWatchRectangleTask.
                    val loadingView = LayoutInflater.from(activity).inflate(2131624267, null)
                    DialogHolder.dialog = AlertDialog.Builder(activity).create()
                    // Touches outside cannot close it, and key events go to BackKeyListener while
                    // it shows.
                    DialogHolder.dialog?.setCanceledOnTouchOutside(false)
                    DialogHolder.dialog?.setView(loadingView)
                    DialogHolder.dialog?.setOnKeyListener(BackKeyListener())
                    // ColorDrawable(0) is fully transparent, so only the inflated view is visible.
                    DialogHolder.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                    val dialog = DialogHolder.dialog
                    dialog?.show()
                    activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = SaveWatchRectangleTask(activity, binding, dialog, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    ImageLoader.showToast(activity, activity.getString(2132017811))
                    // Showing is skipped once the fragment manager is destroyed or has saved
                    // state, because committing a DialogFragment then throws
                    // IllegalStateException.
                    if (!activity.supportFragmentManager.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                        val purchaseFragment = PurchaseFragment()
                        purchaseFragment.arguments = Bundle()
                        purchaseFragment.show(activity.supportFragmentManager, null)
                    }
                }
            }
            5 -> {
                (target as FunctionAdapter).callback?.invoke(payload as ScrollBannerModel)
            }
            // A null itemClickListener makes the click do nothing.
            6 -> {
                (target as HomeMixedAdapter).itemClickListener?.invoke(payload as CategoryHomeModel)
            }
            7 -> {
                (target as CategoryGridAdapter).callback?.invoke(payload as CategoryHomeModel)
            }
            8 -> {
                // A detached fragment has no activity, so the click is ignored and the button
                // stays enabled.
                val fragment = target as WatchPreviewFragment
                val activity = fragment.activity
                if (activity != null) {
                    val binding = payload as ButtonPreviewBinding
                    binding.actionButton.isEnabled = false
                    val loadingView = LayoutInflater.from(activity).inflate(2131624267, null)
                    DialogHolder.dialog = AlertDialog.Builder(activity).create()
                    DialogHolder.dialog?.setCanceledOnTouchOutside(false)
                    DialogHolder.dialog?.setView(loadingView)
                    DialogHolder.dialog?.setOnKeyListener(BackKeyListener())
                    DialogHolder.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                    val dialog = DialogHolder.dialog
                    dialog?.show()
                    // The task is tied to the fragment's lifecycleScope, not the activity's, so it
                    // stops when the fragment's lifecycle ends.
                    fragment.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = DownloadGifContinuation(fragment, activity, binding, dialog, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            9 -> {
                // Same flow as kind 8, but with ButtonPreviewBinding1 and GifPreviewCoroutine.
                val fragment = target as HomePreviewFragment
                val activity = fragment.activity
                if (activity != null) {
                    val binding = payload as ButtonPreviewBinding1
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
                val fragment = target as ApplyWallpaperFragment
                // Without qrContent the click does nothing at all.
                if (fragment.qrContent != null) {
                    if (android.support.v4.media.session.b_2.i()) {
                        // The analytics event is logged only while the fragment has an activity,
                        // but the save launches either way.
                        fragment.activity?.let { activity -> AnalyticsLogger.logEvent(activity, "Click_QrCode_Apply") }
                        fragment.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = SaveWallpaperPreview(payload as PreviewPost, fragment, null) as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        // When the fragment is detached, neither the toast nor the
                        // PurchaseFragment appears.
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
                val binding = target as ControlScreenBinding
                // The apply button is disabled before the loading dialog opens, and
                // PreviewCoroutine gets the binding and fragment.
                binding.applyButton.isEnabled = false
                val fragment = payload as HorizontalScrollFragment
                DialogHolder.showLoading(fragment.context)
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = PreviewCoroutine(binding, fragment, null) as suspend CoroutineScope.() -> Unit
                )
            }
            // Unlike the other adapters, this listener is non-null and is invoked directly.
            12 -> {
                (target as CategoryListAdapter).itemClickListener.invoke(payload as CategoryHomeModel)
            }
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closing.
            13 -> {
                (target as ConfirmDialog).dismiss()
                (payload as Function0<*>).invoke()
            }
            // Kinds 14 to 16 each forward the WidgetCategoryModel to their view holder's nullable
            // clickListener; a null listener ignores the click.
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
                // The adapter's listener must be a MenuItemClickHandler; only handler kind 0 acts,
                // loading the uri with 128 and a MultiCallback of kind 9 bound to the handler's
                // owner and that uri, while any other handler kind ignores the click.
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
