/*
 * Binds the watch preview widget's layout: inflate builds it under a parent and gathers the
 * background image, sticker layer, video player, to-do item, date, time, complication, QR code and
 * progress views.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import binding.TodoItemBinding
import com.calteren.watchface.R
import com.calteren.watchface.customview.QRCodeView
import com.calteren.watchface.customview.sticker.StickerView
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The views of WatchPreviewView (layout_watch_preview_view).
 */
class ViewWatchPreviewBinding(
    private val rootView: ConstraintLayout,
    val backgroundImage: ImageView,
    val watchPreviewLayout: ConstraintLayout,
    val stickerView: StickerView,
    val videoWatchPreview: StyledPlayerView,
    val todoItem: TodoItemBinding,
    val tvDate: TextView,
    val timeText: TextView,
    val complicationLayout: LinearLayout,
    val complicationIcon: ImageView,
    val complicationValue: TextView,
    val qrPreview: QRCodeView,
    val progress: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * parent is required even when not attaching, since its layout params are applied to the
         * root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewWatchPreviewBinding {
            // Passing parent with false gives the root layout params from that parent without
            // attaching it yet.
            val root = inflater.inflate(R.layout.layout_watch_preview_view, parent, false) as ConstraintLayout
            // Attached separately, so true ends with the root as parent's last child and false
            // leaves adding it to the caller.
            if (attachToParent) parent.addView(root)
            return ViewWatchPreviewBinding(
                root,
                root.findViewById(R.id.imgWatch),
                root.findViewById(R.id.watchPreviewLayout),
                root.findViewById(R.id.stickerView),
                root.findViewById(R.id.videoWatchPreview),
                TodoItemBinding.bind(root.findViewById(R.id.containerTodo)),
                root.findViewById(R.id.tvDate),
                root.findViewById(R.id.tvTime),
                root.findViewById(R.id.complicationLayout),
                root.findViewById(R.id.imgComplication),
                root.findViewById(R.id.tvValueComplication),
                root.findViewById(R.id.qrPreview),
                root.findViewById(R.id.progress),
            )
        }
    }
}
