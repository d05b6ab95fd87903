package app.databinding

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R
import com.canhub.cropper.CropImageView

/** Binding of the photo crop sheet (dialog_layout); ImageCropFragment builds it by hand. */
class DialogBinding(
    private val rootView: ConstraintLayout,
    val dialogCrop: ImageButton,
    val dialogRotate: ImageButton,
    val dialogDone: ImageButton,
    val dialogImageCrop: CropImageView,
    val recyclerView: RecyclerView,
    val textFirst: TextView,
    val textMiddle: TextView,
    val textSecond: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The cropper shows the photo picked from the list. */
    val preview: CropImageView get() = dialogImageCrop

    /** ButtonClickListener's names: the apply button and the photos and drafts tabs. */
    val btnSave: ImageButton get() = dialogDone
    val btnRestore: TextView get() = textFirst
    val btnEdit: TextView get() = textMiddle

    /** The drafts' delete button (ListSelectClickListener), shown on the drafts tab only. */
    @JvmField
    val deleteButton: ImageButton = rootView.findViewById(R.id.deleteButton)
    val btnDelete: ImageButton get() = deleteButton

    /** The label under the tabs says when a list has no photo. */
    val tvNotPhoto: TextView get() = textSecond
}
