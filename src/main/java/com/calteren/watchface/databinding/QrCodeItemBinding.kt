/*
 * Inflates item_qr_code and binds its QRCodeView by id. The root is whatever the inflater returns,
 * which is the parent itself when attachToParent is true.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R
import com.calteren.watchface.customview.QRCodeView

/** Binding of a row of the QR position list (item_qr_code). */
class QrCodeItemBinding(private val rootView: View, val qrCodeView: QRCodeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QrCodeItemBinding {
            val root = inflater.inflate(R.layout.item_qr_code, parent, attachToParent)
            return QrCodeItemBinding(root, root.findViewById(R.id.qrCodeView))
        }
    }
}
