package com.calteren.watchface.databinding

import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.customview.WatchPreviewView

/** Binding of the QR edit sheet (QrCodeEditFragment, layout fragment_qr_code_edit). */
class QrCodeEditBinding(
    private val rootView: ConstraintLayout,
    val btnBack: ImageButton,
    val btnRestore: ImageButton,
    val btnSave: ImageButton,
    val line1: View,
    val line2: View,
    val preview: WatchPreviewView,
    val bgrList: RecyclerView,
    val borderList: RecyclerView,
    val qrList: RecyclerView
) : ViewBinding {
    /** The same preview, under the name the colour callbacks and the save use. */
    @JvmField
    val watchPreview: WatchPreviewView = preview

    override fun getRoot(): ConstraintLayout = rootView
}
