package app.listener

import app.home.CustomWallpaperFragment
import app.home.FavouriteFragment
import app.home.preview.CustomWallpaperAdapter
import app.home.preview.PreviewAdapter
import app.storage.ShapeType
import com.github.clans.fab.FloatingActionMenu

/**
 * The floating menu of the my-lists pages: opening or closing it flips the list's selection mode
 * (the delete buttons). kind 2 is CustomWallpaperFragment (the adapter of the saved shape), 4 is
 * FavouriteFragment.
 */
class MenuToggleListener(val kind: Int, val binding: Any, val fragment: Any) :
    FloatingActionMenu.OnMenuToggleListener {

    override fun onMenuToggle(opened: Boolean) {
        when (kind) {
            2 -> {
                val custom = fragment as CustomWallpaperFragment
                if (custom.preferenceHelper.watchShape == ShapeType.CIRCLE) {
                    custom.circleAdapter?.let { CustomWallpaperAdapter.toggleSelectionCallback(it) }
                } else {
                    custom.rectangleAdapter?.let { CustomWallpaperAdapter.toggleSelectionShapeCallback(it) }
                }
            }
            else -> (fragment as FavouriteFragment).adapter?.let { PreviewAdapter.toggleSelectionMode(it) }
        }
    }
}
