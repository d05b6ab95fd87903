package app.home

import android.view.View
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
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

/** The crop sheet's binding. */
fun ImageCropFragment.e(): DialogBinding = binding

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
    fragment.imageLiveData.fire(Resource.success(paths))
}

/** kind 0 turns the photo 90 degrees; 1 saves the cropped photo, hands its path on and closes. */
class CropFragmentClickListener(private val fragment: ImageCropFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val cropView = fragment.binding.dialogImageCrop
        when (kind) {
            0 -> cropView.rotateImage(90)
            else -> {
                val context = fragment.context ?: return
                val bitmap = cropView.getCroppedImage() ?: return
                val path = app.image.ImageLoader.saveBitmapWithPrefix(
                    context, bitmap, "Image Drafts", System.currentTimeMillis().toString()
                )
                if (path != null) ImageCropFragment.adapter?.invoke(path)
                fragment.dismiss()
            }
        }
    }
}

/** kind 0 crops the shown photo to the frame; 1 lists the device's photos, 2 the saved drafts. */
class CropBindingClickListener(
    private val binding: DialogBinding,
    private val fragment: ImageCropFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> binding.dialogImageCrop.getCroppedImage()?.let { binding.dialogImageCrop.setImageBitmap(it) }
            1 -> fragment.loadData(true)
            else -> fragment.loadData(false)
        }
    }
}
