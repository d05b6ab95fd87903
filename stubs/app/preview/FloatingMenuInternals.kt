// Stand-in for private fields of the clans FloatingActionMenu and FloatingActionButton: declarations only; only never-constructed branches of merged classes use it.
package app.preview

import android.animation.Animator
import android.os.Handler
import android.view.View
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

/**
 * Every accessor here throws UnsupportedOperationException, while the library's menu and button
 * hold these as ordinary fields.
 */
val FloatingActionMenu.openAnimationMode: Int get() = throw UnsupportedOperationException("stand-in: not run")
val FloatingActionMenu.openAnimation: Animator get() = throw UnsupportedOperationException("stand-in: not run")
val FloatingActionMenu.iconOpenAnimation: Animator get() = throw UnsupportedOperationException("stand-in: not run")
val FloatingActionMenu.iconCloseAnimation: Animator get() = throw UnsupportedOperationException("stand-in: not run")
val FloatingActionMenu.animationHandler: Handler get() = throw UnsupportedOperationException("stand-in: not run")
var FloatingActionMenu.menuOpening: Boolean
    get() = throw UnsupportedOperationException("stand-in: not run")
    set(value) = throw UnsupportedOperationException("stand-in: not run")
val FloatingActionButton.clickListener: View.OnClickListener? get() = throw UnsupportedOperationException("stand-in: not run")
