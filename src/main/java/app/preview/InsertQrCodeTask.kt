package app.preview

import com.calteren.watchface.databinding.CreateQrBinding
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import util.AppUtils
import util.ImageLoader

/**
 * Updates UI after QR is saved: sets up the position adapter, shows the position list
 * and hides the keyboard.
 */
class InsertQrCodeTask(
    private val activity: CreateQRCodeActivity,
    private val query: String,
    private val binding: CreateQrBinding
) {
    fun run() {
        val onItemClicked = PreviewUiCallback(activity, 1)
        // query is the saved bitmap path, not the typed text; the adapter loads the image from it.
        activity.qrCodeAdapter = QrCodePositionAdapter(onItemClicked, query)

        AppUtils.setVisible(binding.rvBorderQrCode)
        binding.edtInput.clearFocus()
        ImageLoader.hideKeyboard(activity, binding.edtInput)
        // The adapter is kept on the activity, and the list is made visible before it is attached.
        binding.rvBorderQrCode.adapter = activity.qrCodeAdapter
    }
}
