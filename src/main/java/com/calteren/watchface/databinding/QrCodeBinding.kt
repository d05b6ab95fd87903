package com.calteren.watchface.databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R

/** Binding of QRCodeView's layout (qr_code): the position's frame image and the QR code's square. */
class QrCodeBinding(private val rootView: View, val qrImage: ImageView, val qrFrame: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(root: View): QrCodeBinding =
            QrCodeBinding(root, root.findViewById(R.id.qrImage), root.findViewById(R.id.qrFrame))
    }
}
