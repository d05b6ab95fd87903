/*
 * Inflates a screen without a parent and keeps its back button, create and done buttons, text
 * field and list, with getRoot returning the inflated root.
 */
package com.calteren.watchface.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R

/** Binding of the QR creation screen (CreateQRCodeActivity, layout activity_create_qr_code). */
class CreateQrBinding(
    private val rootView: View,
    val ivBack: ImageButton,
    val btnCreate: TextView,
    val btnDone: TextView,
    val edtInput: EditText,
    val rvBorderQrCode: RecyclerView
) : ViewBinding {
    /** The same text field, under the name the create button's listener uses. */
    val inputContent get() = edtInput

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): CreateQrBinding {
            // With a null parent, the root's layout attributes get no LayoutParams until the view
            // is added to a container.
            val root = inflater.inflate(R.layout.activity_create_qr_code, null, false)
            return CreateQrBinding(root, root.findViewById(R.id.ivBack), root.findViewById(R.id.btnCreate),
                root.findViewById(R.id.btnDone), root.findViewById(R.id.edtInput), root.findViewById(R.id.rvBorderQrCode))
        }
    }
}
