// Stand-in for the clans FloatingActionMenu's runnable that animates one button open or closed: declarations only; only never-constructed branches of merged classes use it.
package app.floatingmenu

import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

open class MenuItemAnimationRunnable(menu: FloatingActionMenu, button: FloatingActionButton, animate: Boolean, kind: Int) : Runnable {
    override fun run(): Unit = throw UnsupportedOperationException("stand-in: not run")
}
