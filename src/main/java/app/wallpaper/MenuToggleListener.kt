package app.wallpaper

import com.github.clans.fab.FloatingActionMenu
import databinding.HomeBinding

/**
 * The floating menu of TabsFragment (kind 10): while it is open the pages behind it are dimmed.
 */
class MenuToggleListener(private val binding: HomeBinding, private val kind: Int) :
    FloatingActionMenu.OnMenuToggleListener {
    override fun onMenuToggle(opened: Boolean) {
        binding.viewPager.alpha = if (opened) 0.4f else 1f
    }
}
