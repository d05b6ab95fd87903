/*
 * Binds the rectangle preview screen: inflate builds the layout detached and looks up the close,
 * favourite, share, setting and position controls, the title, the home frame, the scrolling watch
 * preview and the page pager.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.calteren.watchface.R
import com.calteren.watchface.customview.WatchScrollPreviewView

/**
 * The views of ItemWatchRectanglePreviewActivity (item_watch_rectangle).
 */
class ItemWatchRectangleBinding(
    private val rootView: ConstraintLayout,
    val closeBtn: ImageView,
    val layoutTitle: TextView,
    val layoutHome: FrameLayout,
    val imageCrop: WatchScrollPreviewView,
    val viewPager: ViewPager2,
    val favoriteBtn: ImageView,
    val btnShare: ImageView,
    val settingBtn: ImageView,
    val positionBtn: TextView,
) : ViewBinding {
    /** The favourite button, tinted by the favourite state. */
    val image get() = favoriteBtn

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Static on the JVM, so Java callers reach it as ItemWatchRectangleBinding.inflate.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemWatchRectangleBinding {
            // Inflated with no parent, so the caller attaches it; the root must be a
            // ConstraintLayout or the cast throws.
            val root = inflater.inflate(R.layout.item_watch_rectangle, null, false) as ConstraintLayout
            // Each id must name a view of the property's type; image is no separate lookup but
            // reads favoriteBtn again.
            return ItemWatchRectangleBinding(
                root,
                root.findViewById(R.id.closeBtn),
                root.findViewById(R.id.layoutTitle),
                root.findViewById(R.id.layoutHome),
                root.findViewById(R.id.imageCrop),
                root.findViewById(R.id.viewPager),
                root.findViewById(R.id.favoriteBtn),
                root.findViewById(R.id.btnShare),
                root.findViewById(R.id.settingBtn),
                root.findViewById(R.id.positionBtn),
            )
        }
    }
}
