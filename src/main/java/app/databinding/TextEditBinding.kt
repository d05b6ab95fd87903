package app.databinding

import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of the text editor (fragment_text_edit); TextEditFragment builds it by hand. */
class TextEditBinding(
    private val rootView: ConstraintLayout,
    val btnClose: ImageButton,
    val btnNext: ImageButton,
    val editText: EditText,
    val incPhotoCorners: ImageView,
    val rcColor: RecyclerView,
    val rcFonts: RecyclerView,
    val textView: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The two tabs over the lists: the label shows the fonts, the swatch the colours. */
    val tabFont: TextView get() = textView
    val tabColor: ImageView get() = incPhotoCorners
    val rvChooseFont: RecyclerView get() = rcFonts
    val rvChooseColor: RecyclerView get() = rcColor
}
