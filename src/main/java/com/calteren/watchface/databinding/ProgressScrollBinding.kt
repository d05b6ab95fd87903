/*
 * Inflates fragment_qr_help and binds the back button, progress bar, scroll view and main image by
 * id. Thanks to @JvmStatic, Java callers can use ProgressScrollBinding.inflate directly instead of
 * going through the Companion.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R

/** Binding of the QR-code help page (fragment_qr_help, QrCodeHelpFragment). */
class ProgressScrollBinding(
    private val rootView: View,
    val btnBack: ImageButton,
    val progress: ProgressBar,
    val scrollView: ScrollView,
    val ivMain: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProgressScrollBinding {
            val root = inflater.inflate(R.layout.fragment_qr_help, parent, attachToParent)
            return ProgressScrollBinding(root, root.findViewById(R.id.btnBack), root.findViewById(R.id.progress),
                root.findViewById(R.id.scrollView), root.findViewById(R.id.ivMain))
        }
    }
}
