/*
 * Gives MainActivity's pager one fragment per tab, chosen by position.
 */
package base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.TabsFragment
import app.home.FavouriteFragment
import app.home.HomeFragment2
import app.home.SettingsFragment

/**
 * MainActivity's pages, one per tab in tab order: Home, Featured, Favourite, Help & Support.
 */
class TabPagerAdapter(activity: FragmentActivity, private val tabItems: List<Pair<Int, Int>>) :
    FragmentStateAdapter(activity) {
    /**
     * The page count comes from tabItems, not from the when below, so any position past 2 gets a
     * SettingsFragment.
     */
    override fun getItemCount(): Int = tabItems.size

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment2()
        1 -> TabsFragment()
        2 -> FavouriteFragment()
        else -> SettingsFragment()
    }
}
