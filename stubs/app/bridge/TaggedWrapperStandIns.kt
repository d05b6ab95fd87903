// Stand-in for members of Material's navigation bar and of another version's create screen: declarations only; only never-constructed branches of merged classes use it.
package app.bridge

import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.dalnerel.shareddata.model.TimePosition
import com.google.android.material.bottomnavigation.BottomNavigationView

internal val BottomNavigationView.g: Any?
    get() = throw UnsupportedOperationException("stand-in: not run")

internal val CreateNewWallpaperActivity.timeStyle: TimePosition?
    get() = throw UnsupportedOperationException("stand-in: not run")

internal fun CreateNewWallpaperActivity.runAction(action: Any?) {
    throw UnsupportedOperationException("stand-in: not run")
}
