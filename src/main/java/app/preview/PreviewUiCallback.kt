/*
 * Dispatches one observed or clicked value to one of several screens, choosing the behaviour by
 * caseIndex and casting target to the type that case expects. The cases place a QR code and open
 * its editor, apply a chosen font, open a category preview by watch shape, show a photo in the
 * crop view, fill the custom wallpaper lists, and forward widget category clicks. An index with no
 * branch does nothing, and a target of the wrong type for its index fails at the cast.
 */
package app.preview

import android.os.Bundle
import android.graphics.Bitmap
import android.graphics.Typeface
import app.databinding.DialogBinding
import com.calteren.watchface.databinding.FragmentChildCustomBinding
import app.home.CategoryGridFragment
import app.home.CustomWallpaperFragment
import app.home.QrCodeEditFragment
import app.home.TextEditFragment
import app.storage.ShapeType
import app.data.Resource
import app.data.Status
import app.wallpaper3.WallpaperHelper
import app.widget.WidgetCategoryAdapter
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.QrCodePositionModel
import com.calteren.watchface.data.model.WidgetCategoryModel
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import app.util.AppHelper
import util.AppUtils

class PreviewUiCallback(
    private val target: Any,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (caseIndex) {

            1 -> {
                // The value is a pair whose second part is the chosen position. Position ids 1, 5,
                // 6, 8, 14, 15 and 16 get the colour -0x1000000 and all other ids get -0x1, so id
                // 15 yields -0x1000000 and id 2 yields -0x1.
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
                // One timestamp feeds both the background path and the new entity, so the two
                // share the same creation time.
                val timestamp = System.currentTimeMillis()
                (target as CreateQRCodeActivity).qrCodeModel.pathBg =
                    (target as CreateQRCodeActivity).qrCodeModel
                        .getPathLocal((target as CreateQRCodeActivity), timestamp)

                val wallpaper = CustomWallpaperEntity(
                    timestamp, (target as CreateQRCodeActivity).qrCodeModel
                )
                // The editor sheet receives the wrapped QR model under EXTRA_MODEL.
                val fragment = QrCodeEditFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("EXTRA_MODEL", wallpaper)
                }
                fragment.show(
                    (target as CreateQRCodeActivity).supportFragmentManager,
                    null
                )
            }

            5 -> {
                // The value is the asset path of a font. A detached fragment has no context and
                // skips the change, and an asset that fails to load is only logged, so the
                // previous typeface stays.
                val selectedFont = value as String
                val context = (target as TextEditFragment).context
                if (context != null) {
                    try {
                        val tf = Typeface.createFromAsset(context.getAssets(), selectedFont)
                        (target as TextEditFragment).binding.editText.typeface = tf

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
                    // Circle watches open the watch preview and other shapes open the item
                    // preview; with no host activity, nothing opens.
                    if ((target as CategoryGridFragment).preferenceHelper
                            .watchShape == ShapeType.CIRCLE
                    ) {
                        AppHelper.openWatchPreview(activity, null, model)
                    } else {
                        WallpaperHelper.startItemPreview(activity, null, model)
                    }
                }
            }

            7 -> {
                // The crop sheet's first photo goes into the cropper.
                (target as DialogBinding).dialogImageCrop.setImageBitmap(value as Bitmap)
            }

            8 -> {
                val resource = value as Resource<*>
                // Only a successful result changes the screen, and any other status leaves it as
                // it is. An empty or missing list shows the empty placeholder.
                if (resource.status == Status.SUCCESS) {
                    val wallpapers = resource.data as List<CustomWallpaperEntity?>?
                    val fragment = target as CustomWallpaperFragment
                    if (wallpapers != null && !wallpapers.isEmpty()) {
                        AppUtils.setGone((fragment.binding as FragmentChildCustomBinding).imgNone)
                    } else {
                        AppUtils.setVisible((fragment.binding as FragmentChildCustomBinding).imgNone)
                    }

                    // The circle adapter gets the view model's current shape before its items. A
                    // missing list keeps each adapter's old items.
                    val circleData = fragment.circleAdapter
                    if (circleData != null) {
                        val shape = fragment.viewModel.currentShape
                        circleData.shape = shape
                        circleData.notifyItemsChanged()
                    }
                    val circleItems = fragment.circleAdapter
                    if (circleItems != null && wallpapers != null) {
                        circleItems.setItems(wallpapers)
                    }

                    val rectData = fragment.rectangleAdapter

                    if (rectData != null && wallpapers != null) {
                        rectData.setItems(wallpapers)
                    }
                }
            }

            10 -> {
                // Values of any other type are ignored, as is a click when the adapter has no
                // listener.
                if (value is WidgetCategoryModel) {
                    (target as WidgetCategoryAdapter)
                        .onItemClick?.invoke(value)
                }
            }

        }
    }
}
