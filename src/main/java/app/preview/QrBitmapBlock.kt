package app.preview

import android.graphics.Bitmap
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import util.AppUtils

/** The QR bitmap of the text the create button took, in the QR model's colour; null if none is made. */
class QrBitmapBlock(private val activity: CreateQRCodeActivity) {
    fun run(): Bitmap? = AppUtils.createQrBitmap(activity.qrCodeModel.qrCodeColor, activity.qrContent.value)
}
