package app.home

import android.view.View
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import app.dialog.DialogHolder
import app.data.Resource
import app.databinding.DialogBinding
import com.canhub.cropper.CropImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppUtils

// The photo crop sheet's members and helpers, under the names ImageCropFragment and
// FragmentCallback use.

/** FragmentCallback's name for the crop sheet (PermissionFragment.show opens it). */
typealias PermissionFragment = ImageCropFragment

/** ButtonClickListener's name for the crop sheet's binding. */
typealias ImageEditBinding = DialogBinding

/** Lists the device's photos (true) or the saved drafts (false), as ButtonClickListener's tabs call it. */
fun ImageCropFragment.setupData(isWatch: Boolean) = loadData(isWatch)

/**
 * The crop sheet's apply (ButtonClickListener 0, on the IO dispatcher): the cropped photo is kept as a
 * draft and its path handed on; then the loading dialog and the sheet close.
 */
suspend fun ImageCropFragment.saveImageCoroutine(binding: DialogBinding) {
    val bitmap = withContext(Dispatchers.Main) { binding.dialogImageCrop.getCroppedImage() }
    val context = context
    val path = if (context != null && bitmap != null) {
        app.image.ImageLoader.saveBitmapWithPrefix(context, bitmap, "Image Drafts", System.currentTimeMillis().toString())
    } else null
    withContext(Dispatchers.Main) {
        if (path != null) ImageCropFragment.adapter?.invoke(path)
        DialogHolder.dialog?.dismiss()
        DialogHolder.dialog = null
        dismiss()
    }
}

/** The photo list of the crop sheet. */
val ImageCropFragment.adapter: ItemSelectAdapter get() = thumbAdapter

/** = ViewBindings.findChildViewById(view, id). */
fun AnalyticsLogger.findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

/** The crop frame of the cropper; its sides are set one at a time. */
val CropImageView.cropOverlayView: CropFrame? get() = CropFrame(this)

class CropFrame(private val cropView: CropImageView) {
    fun setAspectRatioX(x: Int) = cropView.setAspectRatio(x, cropView.aspectRatio.second)

    fun setAspectRatioY(y: Int) = cropView.setAspectRatio(cropView.aspectRatio.first, y)

    fun setFixedAspectRatio(fixed: Boolean) = cropView.setFixedAspectRatio(fixed)
}

/** Observes with a plain function, as the crop sheet passes FragmentCallback. */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, callback: (T) -> Unit) = observe(owner, Observer { callback(it) })

/**
 * Loads the photos of the device (isWatch true) or the saved drafts (false) on the IO dispatcher
 * and posts them to imageLiveData.
 */
fun LoadItemsCoroutine(isWatch: Boolean, fragment: ImageCropFragment): suspend CoroutineScope.() -> Unit = {
    val paths = withContext(Dispatchers.IO) {
        if (isWatch) AppUtils.queryImagePaths(fragment.context) else AppUtils.listImageDrafts(fragment.context)
    }
    withContext(Dispatchers.Main) {
        // Both tabs are enabled again (ButtonClickListener disables the tapped one) before the list is published.
        fragment.binding.btnRestore.isEnabled = true
        fragment.binding.btnEdit.isEnabled = true
    }
    fragment.imageLiveData.fire(Resource.success(paths))
}

/** kind 0 turns the photo 90 degrees; 1 is the apply, ButtonClickListener 0. */
class CropFragmentClickListener(private val fragment: ImageCropFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.binding.dialogImageCrop.rotateImage(90)
            else -> ButtonClickListener(fragment.binding, fragment, 0).onClick(view)
        }
    }
}

/** kind 0 crops the shown photo to the frame; 1 and 2 are the photos and drafts tabs, ButtonClickListener 1 and 2. */
class CropBindingClickListener(
    private val binding: DialogBinding,
    private val fragment: ImageCropFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> binding.dialogImageCrop.getCroppedImage()?.let { binding.dialogImageCrop.setImageBitmap(it) }
            else -> ButtonClickListener(binding, fragment, kind).onClick(view)
        }
    }
}
