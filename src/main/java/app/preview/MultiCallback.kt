/*
 * Runs one of several UI callbacks chosen by kind, using two untyped captured values whose real
 * types depend on that kind. Each branch casts p1, first and second to the types it expects, so a
 * kind paired with the wrong arguments throws ClassCastException. The branches adjust a preview
 * margin, open the matching editor for a saved wallpaper, run an apply-button task, forward a
 * category click, record a finished setup, gate an action behind VIP, and add bitmap stickers.
 * Every branch returns Unit.
 */
package app.preview

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.home.preview.CustomWallpaperAdapter
import app.ads.VipStore
import logging.LogUtil
import app.wallpaper.WallpaperStickerHandler
import ui.InsetsFragment
import app.wallpaper3.WallpaperHelper
import app.home.CategoryTitleAdapter
import app.home.CustomWallpaperFragment
import app.home.PurchaseFragment
import app.home.QrCodeEditFragment
import app.home.TodoBackgroundFragment
import presenter.WallpaperCreatePresenter
import app.runnable.ApplyButtonRunnable
import com.calteren.watchface.customview.sticker.StickerAddRunnable
import com.calteren.watchface.customview.sticker.StickerItem
import app.util.ImageLoader
import com.calteren.watchface.databinding.ApplyButtonBinding
import com.calteren.watchface.databinding.DrawWallpaperBinding
import com.calteren.watchface.R
import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.customview.WatchPreviewView
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.DrawWallpaperModel
import com.calteren.watchface.data.model.StickerInfor
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.google.android.gms.wearable.DataItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * The kind is fixed at construction, so one instance always runs the same branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        1 -> {
            val padding = p1 as Int
            val margin: ViewGroup.MarginLayoutParams = first as ViewGroup.MarginLayoutParams
            val binding = second as DrawWallpaperBinding
            val percentage = 0.035
            // The end margin is 3.5% of the given padding, truncated toward zero; for example,
            // padding 400 gives 400 × 0.035 = 14.
            margin.marginEnd = (padding * percentage).toInt()
            binding.previewView.layoutParams = margin
            Unit
        }
        3 -> {
            p1 as View
            val presenter = (first as CustomWallpaperAdapter).listener as WallpaperCreatePresenter
            val data = second as CustomWallpaperEntity
            val activity = (presenter.fragment as CustomWallpaperFragment).activity
            // A fragment that is no longer attached has a null activity, so the click is ignored.
            if (activity != null) {
                if (data.model is CreateWallpaperModel) {
                    WallpaperHelper.startCreateNewWallpaper(activity, data)
                } else if (data.model is CreateQrCodeModel) {
                    QrCodeEditFragment().also {
                        it.arguments = Bundle().apply {
                            putParcelable("EXTRA_MODEL", data)
                        }
                    }.show(activity.supportFragmentManager, null)
                } else if (data.model is DrawWallpaperModel) {
                    WallpaperStickerHandler.openWallpaperEditor(activity, data)
                }
            }
            Unit
        }
        4 -> {
            p1 as View
            val logutil = (first as CustomWallpaperAdapter).listener as LogUtil
            val data = second as CustomWallpaperEntity
            val activity = (logutil.target as CustomWallpaperFragment).activity
            if (activity != null) {
                if (data.model is CreateWallpaperModel) {
                    WallpaperHelper.startCreateNewWallpaper(activity, data)
                } else if (data.model is CreateQrCodeModel) {
                    QrCodeEditFragment().also {
                        it.arguments = Bundle().apply {
                            putParcelable("EXTRA_MODEL", data)
                        }
                    }.show(activity.supportFragmentManager, null)
                } else {
                    WallpaperStickerHandler.openWallpaperEditor(activity, data)
                }
            }
            Unit
        }
        5 -> {
            p1 as Boolean
            val setupFragment = first as TodoBackgroundFragment
            // The Boolean argument is not used, and nothing runs if the fragment has no activity.
            setupFragment.activity?.runOnUiThread(ApplyButtonRunnable(second as ApplyButtonBinding, 2))
            Unit
        }
        6 -> {
            p1 as View
            val adapter = first as CategoryTitleAdapter
            val data = second as CategoryHomeModel
            adapter.onItemClick.invoke(data)
            Unit
        }
        7 -> {
            p1 as DataItem
            val ret = (first as ((Boolean) -> Unit)?)
            // The caller's callback, if any, is told true before the toast is shown.
            ret?.invoke(true)
            ImageLoader.showToast(second as FragmentActivity, "Setup successfully!")
            // Counts the setups made for free
            var count = VipStore.mmkv?.getInt("COUNT_SET_FREE", -1) ?: 0
            count++
            VipStore.mmkv?.putInt("COUNT_SET_FREE", count)
            Unit
        }
        8 -> {
            p1 as View
            val fragment = first as InsetsFragment
            val handle = second
            // VIP users pass straight through: no purchase screen is shown and the handle is not
            // called.
            if (fragment.entitlements.value.isVip())
                Unit
            else {
                fragment.activity?.let {
                    // The purchase sheet is shown only while the fragment manager is alive and has
                    // not saved its state, because showing a DialogFragment after state is saved
                    // throws IllegalStateException.
                    if (!it.supportFragmentManager.isDestroyed && !it.supportFragmentManager.isStateSaved) {
                        PurchaseFragment().also { purchase ->
                            purchase.arguments = Bundle()
                        }.show(it.supportFragmentManager, null)
                    }
                }
                (handle as (() -> Unit)?)?.invoke()
                Unit
            }
        }
        9 -> {
            // The bitmap may be null here, and the drawable is built from it anyway.
            val resource = p1 as Bitmap?
            val view = first as BottomMenuCreateLayout
            val iv = BitmapDrawable(view.resources, resource)
            val sticker = StickerItem(iv)
            sticker.uri = second as Uri?
            val listener = view.interactiveListener
            // Without an interactive listener, the sticker is neither recorded nor shown.
            if (listener != null) {
                val activity = (listener as LogUtil).target as CreateNewWallpaperActivity
                // The sticker is added to the activity's list first, so clearing or syncing
                // stickers later can find it.
                activity.items.add(sticker)
                val stickerView = activity.binding.ctlMain.binding.stickerView
                // Stickers can only be placed once the view has its size
                if (stickerView.isLaidOut) {
                    stickerView.addSticker(sticker)
                } else {
                    // Before layout, adding is posted to the view's queue so it runs after the
                    // view has been measured.
                    stickerView.post(StickerAddRunnable(stickerView, sticker))
                }
            }
            Unit
        }
        else -> {
            val resource = p1 as Bitmap?
            if (resource != null) {
                val previewView = first as WatchPreviewView
                val iv = BitmapDrawable(previewView.resources, resource)
                val sticker = StickerItem(iv)
                sticker.uri = Uri.parse((second as StickerInfor).uri)
                // An identity Matrix places the sticker without any transform.
                previewView.addSticker(sticker, Matrix())
            }
            Unit
        }
    }
}
