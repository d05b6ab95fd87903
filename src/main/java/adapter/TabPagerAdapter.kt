package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.Pager

/**
 * TabsFragment's pages, one per tab in tab order, hosted on the tab's own fragment manager (on the activity's, their
 * tags "f0".. would be those of MainActivity's pages).
 */
class TabPagerAdapter(host: Fragment, private val pages: List<Pager>) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position].createFragment()
}
