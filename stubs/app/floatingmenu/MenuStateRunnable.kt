// Stand-in for the clans FloatingActionMenu's runnable that ends an open or close: declarations only; only never-constructed branches of merged classes use it.
package app.floatingmenu

import com.github.clans.fab.FloatingActionMenu

open class MenuStateRunnable(menu: FloatingActionMenu, kind: Int) : Runnable {
    override fun run(): Unit = throw UnsupportedOperationException("stand-in: not run")
}
