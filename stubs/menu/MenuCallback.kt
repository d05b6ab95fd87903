// Stand-in for the appcompat menu builder callback: declarations only; only never-constructed branches of merged classes use it.
package menu

import android.view.MenuItem

// Each implementer overrides the members its callers use; the others are never called.
interface MenuCallback {
    fun onModeChange(menu: MenuModel?) {
        throw UnsupportedOperationException("stand-in: not run")
    }

    fun onItemSelected(menu: MenuModel?, item: MenuItem): Boolean = throw UnsupportedOperationException("stand-in: not run")
}
