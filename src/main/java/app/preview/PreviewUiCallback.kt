package app.preview

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.channels.FlowProducer
import app.channels.SendFailure
import app.databinding.ActivityCreateNewWallpaperBinding
import app.databinding.ActivityDrawWallpaperBinding
import app.databinding.DialogConfirmBinding
import app.databinding.FragmentCustomWallpaperBinding
import app.databinding.FragmentProgressScrollBinding
import app.databinding.FragmentTextEditBinding
import app.databinding.PreviewScreenBinding
import app.dialog.DialogHolder
import app.home.CategoryGridFragment
import app.home.CustomWallpaperFragment
import app.home.ImageCropFragment
import app.home.QrCodeEditFragment
import app.home.TextEditFragment
import app.home.WallpaperPreviewFragment
import app.storage.ShapeType
import app.resource.Resource
import app.resource.ResourceStatus
import app.wallpaper3.WallpaperHelper
import app.widget.WidgetCategoryAdapter
import com.calteren.watchface.customview.PhonePreviewView
import com.calteren.watchface.customview.TabletPreviewView
import com.calteren.watchface.customview.WatchScrollPreviewView
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.QrCodePositionModel
import com.calteren.watchface.data.model.WidgetCategoryModel
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import app.util.AppHelper
import util.AppUtils

/**
 * One callback serves many screens. caseIndex decides both how target is cast and what value must
 * be, and a mismatched pair throws ClassCastException.
 */
class PreviewUiCallback(
    private val target: Any,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (caseIndex) {

            0 -> {
                val progress = value as Float
                // The menu shows only at exactly zero progress. Any other value hides it.
                if (progress == 0.0f) {
                    AppUtils.setVisible((target as ActivityCreateNewWallpaperBinding).createMenu)
                } else {
                    AppUtils.setGone((target as ActivityCreateNewWallpaperBinding).createMenu)
                }
            }

            1 -> {
                // The pair's second element is the chosen position, and its id sets the QR colour.
                // Ids 1, 5, 6, 8, 14, 15 and 16 get opaque black (0xFF000000); all others get
                // white (0xFFFFFFFF).
                val result = value as Pair<*, *>
                (target as CreateQRCodeActivity)
                    .qrCodeModel.pos = result.second as QrCodePositionModel
                (target as CreateQRCodeActivity).qrCodeModel.qrCodeColor =
                    if (
                        (target as CreateQRCodeActivity).qrCodeModel.pos.id == 1 ||
                        (target as CreateQRCodeActivity).qrCodeModel.pos.id == 8 ||
                        (target as CreateQRCodeActivity).qrCodeModel.pos.id == 5 ||
                        (target as CreateQRCodeActivity).qrCodeModel.pos.id == 6
                    ) -0x1000000 else if (
                        (target as CreateQRCodeActivity).qrCodeModel.pos.id == 14 ||
                        (target as CreateQRCodeActivity).qrCodeModel.pos.id == 15 ||
                        (target as CreateQRCodeActivity).qrCodeModel.pos.id == 16
                    ) -0x1000000 else -0x1
                // One timestamp both names the background path and keys the entity, so the two
                // stay matched.
                val timestamp = System.currentTimeMillis()
                (target as CreateQRCodeActivity).qrCodeModel.pathBg =
                    (target as CreateQRCodeActivity).qrCodeModel
                        .getPathLocal((target as CreateQRCodeActivity), timestamp)

                val wallpaper = CustomWallpaperEntity(
                    timestamp, (target as CreateQRCodeActivity).qrCodeModel
                )
                val fragment = QrCodeEditFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("EXTRA_MODEL", wallpaper)
                }
                fragment.show(
                    (target as CreateQRCodeActivity).supportFragmentManager,
                    null
                )
            }

            2 -> {
                val size = value as Int
                // Converts size to a corner radius where 185 maps to 28. For example, 100 gives
                // 15.13, truncated to 15.
                val boundedValue = (size / 185F * 28).toInt()
                AppUtils.applyRoundedOutline(
                    boundedValue,
                    (target as ActivityDrawWallpaperBinding).imgPreview
                )
            }

            3 -> {
                val shouldOpenFilePicker = value as Boolean
                // Only true opens the picker; false does nothing.
                if (shouldOpenFilePicker == true) {
                    AnalyticsLogger.logEvent(
                        (target as DrawWallpaperActivity),
                        "Click_Draw_Watch_Change_Image"
                    )

                    ImageCropFragment.pickImage(
                        (target as DrawWallpaperActivity), "",
                        PixelBitmapCallback((target as DrawWallpaperActivity), 0), true
                    )
                }
            }

            4 -> {
                // The cast checks the type only; the value itself is not used.
                value as Boolean
                (target as PreviewScreenBinding).confirmButton.isEnabled = true
                val cachedDialog = DialogHolder.dialog
                if (cachedDialog != null) {
                    cachedDialog.dismiss()
                }
                // The holder is cleared even when no dialog was cached.
                DialogHolder.dialog = null
            }

            5 -> {
                val selectedFont = value as String
                val context = (target as TextEditFragment).context
                if (context != null) {
                    // A missing or unreadable font asset is only logged, and the previous typeface
                    // stays in place.
                    try {
                        val tf = Typeface.createFromAsset(context.getAssets(), selectedFont)
                        ((target as TextEditFragment).binding as FragmentTextEditBinding)
                            .textPreview.typeface = tf

                        ((target as TextEditFragment)).typeface = tf
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            6 -> {
                val model = value as CategoryHomeModel

                val activity = (target as CategoryGridFragment).activity
                if (activity != null) {
                    // A circle watch shape opens the watch preview; every other shape uses the
                    // item preview.
                    if ((target as CategoryGridFragment).preferenceHelper
                            .watchShape == ShapeType.CIRCLE
                    ) {
                        AppHelper.openWatchPreview(activity, null, model)
                    } else {
                        WallpaperHelper.startItemPreview(activity, null, model)
                    }
                }
            }

            7 -> (target as DialogConfirmBinding).previewImage.setImageBitmap(
                value as Bitmap
            )
            8 -> {
                val resource = value as Resource<*>
                if (resource.status == ResourceStatus.SUCCESS) {
                    val wallpapers = resource.data as List<CustomWallpaperEntity?>?
                    val fragment = target as CustomWallpaperFragment
                    // A null or empty list shows the empty-state image.
                    if (wallpapers != null && !wallpapers.isEmpty()) {
                        AppUtils.setGone((fragment.binding as FragmentCustomWallpaperBinding).imgNone)
                    } else {
                        AppUtils.setVisible((fragment.binding as FragmentCustomWallpaperBinding).imgNone)
                    }

                    val circleData = fragment.circleAdapter
                    if (circleData != null) {
                        // The adapter's shape is refreshed before its items are set.
                        val shape = fragment.viewModel.shape
                        circleData.shape = shape
                        circleData.notifyItemsChanged()
                    }
                    val circleItems = fragment.circleAdapter
                    // A null list leaves both adapters' existing items untouched.
                    if (circleItems != null && wallpapers != null) {
                        circleItems.setItems(wallpapers)
                    }

                    val rectData = fragment.rectangleAdapter

                    if (rectData != null && wallpapers != null) {
                        rectData.setItems(wallpapers)
                    }
                }
            }

            9 -> {
                val fragment = target as WallpaperPreviewFragment
                (fragment.binding as FragmentProgressScrollBinding).previewImage.setImageBitmap(
                    value as Bitmap
                )
                // The progress view is hidden and the content shown only after the bitmap is set.
                AppUtils.setGone((fragment.binding as FragmentProgressScrollBinding).progress)
                AppUtils.setVisible((fragment.binding as FragmentProgressScrollBinding).scrollView)
            }

            10 -> {
                // Values of any other type are ignored.
                if (value is WidgetCategoryModel) {
                    (target as WidgetCategoryAdapter)
                        .onItemClick?.invoke(value)
                }
            }

            11 -> {
                val isEnabled = value as Boolean
                val producer = target as FlowProducer
                // The producer is finished whether or not the send succeeded.
                val failed = producer.sendChannel.sendValue(isEnabled) is SendFailure
                producer.finish(null)
            }

            12 -> {
                (target as PhonePreviewView)
                    .binding.imgPreview.setImageBitmap(value as Bitmap)
                (target as PhonePreviewView)
                    .showLoading(false)
            }

            13 -> {
                ((target as TabletPreviewView)).binding.imgPreview.setImageBitmap(value as Bitmap)
                ((target as TabletPreviewView)).showLoading(false)
            }

            else -> {
                // The loaded bitmap is stored as both the original and the current bitmap, so
                // edits start from the image as loaded.
                val bitmap = value as Bitmap
                ((target as WatchScrollPreviewView).binding.stickerView as StickerView)
                    .getSrcImageView().setImageBitmap(bitmap)

                ((target as WatchScrollPreviewView)).originalBitmap = bitmap
                ((target as WatchScrollPreviewView)).currentBitmap = bitmap
                AppUtils.setGone(((target as WatchScrollPreviewView)).loadingView)
            }
        }
    }
}
