/*
 * Binds the create screen's layout: inflate builds the view tree and looks up, by id, the cancel
 * and done controls, the watch preview, the bottom navigation and the bottom menu.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R
import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.customview.WatchPreviewView
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The views of CreateNewWallpaperActivity (activity_create_new_wallpaper).
 */
class CreateWallpaperBinding(
    private val rootView: ConstraintLayout,
    val btnCancel: View,
    val btnDone: View,
    val ctlMain: WatchPreviewView,
    val bottomNavigation: BottomNavigationView,
    val menuContainer: BottomMenuCreateLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CreateWallpaperBinding {
            // Inflated without a parent, so the root's own layout params are dropped and the
            // caller sets the view as content; the cast needs a ConstraintLayout root.
            val root = inflater.inflate(R.layout.activity_create_new_wallpaper, null, false) as ConstraintLayout
            // Each id must name a view of the matching property's type in this layout.
            return CreateWallpaperBinding(
                root,
                root.findViewById(R.id.btnCancel),
                root.findViewById(R.id.btnDone),
                root.findViewById(R.id.ctlMain),
                root.findViewById(R.id.bottomNavigation),
                root.findViewById(R.id.menuContainer),
            )
        }
    }
}
