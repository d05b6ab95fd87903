/*
 * Hosts the main screen, where a bottom TabLayout with four custom tabs sits over a ViewPager2
 * that does not respond to swipes. setupViews starts an in-app review flow request, sets the
 * pager's adapter, and builds each tab from tabEntries. It then ties an indicator to the first
 * tab's layout and to later selections. updateTabIcon switches a tab between its plain and
 * selected icon and title style by position, so tabEntries order must match positions 0 to 3. A
 * permission-request launcher is registered as a field at construction.
 */
package com.calteren.watchface.ui.activity

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.calteren.watchface.R
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import com.calteren.watchface.databinding.CreateWallpaperBindingHolder
import util.AppUtils.setGradientText
import initializers.ValueProvider
import app.preview.TabSelectionListener
import app.home.SelectionListener
import preference.IndicatorLayoutListener
import review.ReviewCompleteListener
import callbacks.ActivityResultHandler
import base.BindingActivity
import base.TabPagerAdapter

@AndroidEntryPoint
class MainActivity : BindingActivity<CreateWallpaperBindingHolder>() {
    companion object {
        private const val DEFAULT_TAB = 0
    }

    /**
     * Built on first access when the pager adapter is created in setupViews.
     */
    private val tabItems : ArrayList<Pair<Int,Int>> by lazy(ValueProvider(4))

    /**
     * Each pair holds a title string and its unselected icon. List order gives the tab positions
     * that updateTabIcon switches on.
     */
    private val tabEntries = arrayListOf(
        R.string.text_tab_home to R.drawable.ic_home,
        R.string.text_tab_featured to R.drawable.ic_featured,
        R.string.text_tab_favorite to R.drawable.ic_favorite,
        R.string.text_tab_help_support to R.drawable.ic_help_support
    )

    override fun getViewBinding(): CreateWallpaperBindingHolder =
        CreateWallpaperBindingHolder.inflate(layoutInflater, null, false)


    override fun setupViews() {

        binding.apply {
            // Falls back to the activity when applicationContext is null.
            val reviewManager = ReviewManagerFactory.create(applicationContext ?: this@MainActivity)

            // Returns a task. ReviewCompleteListener handles its result asynchronously.
            val reviewInfo = reviewManager.requestReviewFlow()
            reviewInfo.addOnCompleteListener(ReviewCompleteListener(6, reviewManager, this@MainActivity))

            // With swiping off, page changes come only from code, such as the tab selection
            // listener.
            viewPager.isUserInputEnabled = false
            viewPager.adapter = TabPagerAdapter(this@MainActivity, tabItems)

            // Clears any tabs first so the four entries are not added twice if setupViews runs
            // again.
            bottomTabLayout.removeAllTabs()
            tabEntries.forEach {
                val tab = bottomTabLayout.newTab()
                tab.setCustomView(R.layout.a_tab_item)
                tab.customView?.findViewById<AppCompatImageView>(R.id.item_tab)?.setImageResource(it.second)
                tab.customView?.findViewById<TextView>(R.id.title_tab)?.text = getString(it.first)
                bottomTabLayout.addTab(tab)
                // Every tab starts with the unselected style. Tab 0 is restyled afterwards.
                updateTabIcon(tab, false)
            }

            // Let the indicator follow the first tab's layout and later tab selections
            bottomTabLayout.getTabAt(DEFAULT_TAB)?.view?.let { tabView ->
                tabView.viewTreeObserver.addOnGlobalLayoutListener(IndicatorLayoutListener(indicator, 2, tabView))
            }
            bottomTabLayout.addOnTabSelectedListener(SelectionListener(indicator, 5))

            // addTab selected the first tab before any selection listener existed, so its selected
            // style has to be applied by hand here.
            bottomTabLayout.getTabAt(DEFAULT_TAB)?.let { updateTabIcon(it, true) }
            bottomTabLayout.addOnTabSelectedListener(TabSelectionListener(binding, this@MainActivity))


        }

    }

    override fun observeData() {
    }

    /**
     * Registered while the activity is being constructed, as registerForActivityResult must be
     * called before the activity starts.
     */
    private val registerLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(22))

    /**
     * Does nothing for a null tab or a tab without a custom view. Positions outside 0 to 3 keep
     * their current icon, and only the title is restyled.
     */
    fun updateTabIcon(tab: TabLayout.Tab?, isSelected: Boolean) {

        tab ?: return

        tab.customView?.let {customView ->
            val icon = customView.findViewById<AppCompatImageView>(R.id.item_tab)
            val title = customView.findViewById<TextView>(R.id.title_tab)

            if (!isSelected) {
                when (tab.position) {
                    0 -> icon.setImageResource(R.drawable.ic_home)
                    1 -> icon.setImageResource(R.drawable.ic_featured)
                    2 -> icon.setImageResource(R.drawable.ic_favorite)
                    3 -> icon.setImageResource(R.drawable.ic_help_support)
                }
                title.setGradientText(false)
                title.setTextColor(getColor(R.color.text))
            } else {
                when (tab.position) {
                    0 -> icon.setImageResource(R.drawable.ic_home_selected)
                    1 -> icon.setImageResource(R.drawable.ic_featured_selected)
                    2 -> icon.setImageResource(R.drawable.ic_favorite_selected)
                    3 -> icon.setImageResource(R.drawable.ic_help_support_selected)
                }
                // Clears any tint so the selected drawable shows its own colours.
                icon.imageTintList = null
                title.setGradientText(true)
            }
        }
    }



}
