package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.Pager

/**
 * TabsFragment's pages, one per tab in tab order.
 */
class TabPagerAdapter(activity: FragmentActivity, private val pages: List<Pager>) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position].createFragment()
}
