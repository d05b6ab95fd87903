package app.home

import android.graphics.Bitmap
import android.view.ViewGroup
import ui.PermissionFragment
import app.databinding.ProgressScrollBinding
import app.image.ImageLoader
import app.preview.PreviewUiCallback
import util.gone
import util.logScreen
import util.visible

class QrCodeHelpFragment : PermissionFragment<ProgressScrollBinding>() {
    private val items = ArrayList<Any>()

    override fun inflateBinding(container: ViewGroup?): ProgressScrollBinding =
        ProgressScrollBinding.inflate(layoutInflater, container, false)

    override fun onAfterCreate() {

    }

    override fun setupViews() {

    }

    override fun setupData() {
        binding.apply {
            btnBack.setOnClickListener {
                // Goes through the dispatcher so it acts like the system back button.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            context?.apply {
                // The spinner shows and the content stays hidden until the image has loaded.
                progress.visible()
                scrollView.gone()
                ImageLoader.loadImage(
                    this,
                    "https://cdn.example/WatchFaceAND/Guide/how_to_custom_qrcode.png",
                    resources.displayMetrics.widthPixels,
                    object : PreviewUiCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            ivMain.setImageBitmap(bitmap)
                            progress.gone()
                            scrollView.visible()
                        }

                        override fun onFailed() {
                        }

                    }
                )
            }
        }
        activity?.apply {
            logScreen(name = "View_Help_Qr_Code")
        }
    }
}
