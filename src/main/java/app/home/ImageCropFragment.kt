/*
 * Shows a sheet for cropping an image, opened through the companion's show. show stores the result
 * callback statically and passes the image path and QR flag as arguments. onAfterCreate reads
 * those arguments. setupData then loads either the bundled QR placeholder or the image at
 * defaultPath into the CropImageView, fixes the crop aspect ratio from the stored watch shape,
 * attaches the thumbnail list and starts loading its items on the IO dispatcher. Button clicks go
 * to small listener classes that take the fragment or binding plus an int choosing their action.
 */
package app.home

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.databinding.DialogBinding
import decoration.SpacingDecoration
import app.ext.loadImage
import app.preview.PreviewActionHolder
import app.preview.PreviewUiCallback
import app.resource.MutableLiveValue
import app.storage.PreferenceStore
import app.storage.ShapeType
import app.wallpaper.PreviewActionCallback
import com.canhub.cropper.CropImageView
import com.calteren.watchface.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class ImageCropFragment :
    ViewBindingHiltFragmentTwo<DialogBinding>() {

    @Inject
    lateinit var preferenceHelper: PreferenceStore

    /**
     * Observed in setupData through FragmentCallback(this, 1), so values are delivered only while
     * the view lifecycle is at least started.
     */
    val imageLiveData = MutableLiveValue<Any>()


    /**
     * Set from EXTRA_PATH_DEFAULT in onAfterCreate; not used in QR mode.
     */
    var defaultPath: String? = null

    /**
     * Starts false, but onAfterCreate overwrites it, with null when the fragment has no arguments.
     * setupData treats null like false.
     */
    var qrMode: Boolean? = false

    companion object {

        val diffCallback = PreviewActionCallback(15)


        /**
         * Holds the callback from the latest show call. It lives in the companion, so every
         * instance shares it, and each show replaces it.
         */
        var adapter: PreviewActionHolder? = null

        /** The sheet's opener, as QrColorCallback reaches it. */
        @JvmField
        val imagePicker = this

        /**
         * Same as show, under another name.
         */
        fun pickImage(activity: FragmentActivity?, defaultPath: String?, callback: PreviewActionHolder, qrMode: Boolean) =
            show(activity, defaultPath, callback, qrMode)

        /** Opens the sheet on defaultPath (on the QR placeholder in qrMode); callback takes the saved crop's path. */
        fun show(activity: FragmentActivity?, defaultPath: String?, callback: PreviewActionHolder, qrMode: Boolean) {
            // A null activity returns before the callback is stored, so the previous callback
            // stays in place.
            activity ?: return
            adapter = callback
            ImageCropFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_PATH_DEFAULT", defaultPath)
                    putBoolean("EXTRA_QR", qrMode)
                }
            }.show(activity.supportFragmentManager, null)
        }


    }

    /**
     * Attached to recyclerView in setupData; its item callback is FragmentCallback with kind 0.
     */
    val thumbAdapter = ItemSelectAdapter(FragmentCallback(this, 0))




    /**
     * Uses the same fail-fast lookups as ColorPickerFragment, but through
     * AnalyticsLogger.findChildViewById with the id first. A missing view throws
     * NullPointerException naming its resource id.
     */
    override fun createBinding(parent: ViewGroup?): DialogBinding {
        val root = layoutInflater.inflate(R.layout.dialog_layout, parent, false)
        val view = root
        val dialogCrop = AnalyticsLogger.findChildViewById(R.id.dialogCrop, view) as ImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.dialogCrop
                    )
                )
            )
        val dialogRotate = AnalyticsLogger.findChildViewById(R.id.dialogRotate, view) as ImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.dialogRotate
                    )
                )
            )
        val dialogDone = AnalyticsLogger.findChildViewById(R.id.dialogDone, view) as ImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.dialogDone
                    )
                )
            )
        val dialogImageCrop = AnalyticsLogger.findChildViewById(R.id.dialogImageCrop, view) as CropImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.dialogImageCrop
                    )
                )
            )
        // Required by the layout, but not kept in the binding.
        AnalyticsLogger.findChildViewById(R.id.dialogImagePreview, view) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.dialogImagePreview
                    )
                )
            )
        AnalyticsLogger.findChildViewById(R.id.gridImagePreview, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.gridImagePreview
                    )
                )
            )
        val recyclerView = AnalyticsLogger.findChildViewById(R.id.recyclerView, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.recyclerView
                    )
                )
            )
        val textFirst = AnalyticsLogger.findChildViewById(R.id.textFirst, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.textFirst
                    )
                )
            )
        val textMiddle = AnalyticsLogger.findChildViewById(R.id.textMiddle, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.textMiddle
                    )
                )
            )
        val textSecond = AnalyticsLogger.findChildViewById(R.id.textSecond, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.textSecond
                    )
                )
            )
        // The root cast assumes the root of dialog_layout is a ConstraintLayout.
        return DialogBinding(
            root as ConstraintLayout, dialogCrop, dialogRotate, dialogDone,
            dialogImageCrop, recyclerView, textFirst, textMiddle, textSecond
        )
    }

    /**
     * setupData branches on both values, so they must be read before it runs.
     */
    override fun onAfterCreate() {

        defaultPath = arguments?.getString("EXTRA_PATH_DEFAULT")
        qrMode = arguments?.getBoolean("EXTRA_QR")
    }


    override fun setupViews() {
        // Rotate and done share CropFragmentClickListener (kinds 0 and 1), and crop, textFirst and
        // textMiddle share CropBindingClickListener (kinds 0, 1 and 2). textSecond gets no
        // listener here.
        binding.dialogRotate.setOnClickListener(CropFragmentClickListener(this, 0))
        binding.dialogCrop.setOnClickListener(CropBindingClickListener(binding, this, 0))
        binding.textFirst.setOnClickListener(CropBindingClickListener(binding, this, 1))
        binding.textMiddle.setOnClickListener(CropBindingClickListener(binding, this, 2))
        binding.dialogDone.setOnClickListener(CropFragmentClickListener(this, 1))
        // The drafts' delete button: a first tap starts selecting drafts, the next deletes the selected ones.
        binding.deleteButton.setOnClickListener(ListSelectClickListener(this, 1))
    }


    override fun setupData() {
        imageLiveData.observe(viewLifecycleOwner, FragmentCallback(this, 1))


        // A null qrMode counts as false.
        val isQR = qrMode == true
        if (isQR) {
            context?.let {
                // QR mode ignores defaultPath and shows the bundled placeholder_qr drawable.
                val bitmap = BitmapFactory.decodeResource(
                    it.resources,
                    R.drawable.placeholder_qr
                )
                binding.dialogImageCrop.setImageBitmap(bitmap)
            }
        } else {
            context?.let {
                // Like the QR branch, this is skipped when no context is attached, and the crop
                // view is then left without an image.
                loadImage(it, defaultPath, PreviewUiCallback(binding, 7))
            }
        }

        val shape = preferenceHelper.watchShape
        shape.let {

            // The !! expects CropImageView to expose its overlay at this point.
            val cropOverlayView = binding.dialogImageCrop.cropOverlayView
            if (shape == ShapeType.CIRCLE) {
                cropOverlayView!!.apply {
                    // Circle watches crop to a square, since 4:4 equals 1:1.
                    setAspectRatioX(4)
                    setAspectRatioY(4)
                    setFixedAspectRatio(true)
                }
            } else {
                cropOverlayView!!.apply {
                    // Other shapes crop 5 wide by 6 tall, so a 500 px wide crop is 600 px high.
                    setAspectRatioX(5)
                    setAspectRatioY(6)
                    setFixedAspectRatio(true)
                }
            }

        }
        // CENTER_INSIDE keeps the whole image visible inside the view.
        binding.dialogImageCrop.scaleType = CropImageView.ScaleType.CENTER_INSIDE

        // Passed as 4 without the dpToPx conversion that FavouriteFragment applies.
        val mainSpace = 4
        binding.recyclerView.apply {
            adapter = thumbAdapter
            addItemDecoration(SpacingDecoration(mainSpace, mainSpace, mainSpace, mainSpace))
        }

        // The sheet always starts with the watch items (isWatch = true).
        loadData(true)
        activity?.let { AnalyticsLogger.logEvent(it, "View_Change_Image") }
    }

    /**
     * Launched in the fragment's lifecycleScope, so the load is cancelled when the fragment is
     * destroyed. Each call starts a new coroutine and leaves earlier ones running.
     */
    fun loadData(isWatch: Boolean) {
        lifecycleScope.launch(Dispatchers.IO, block = LoadItemsCoroutine(isWatch, this))

    }

}
