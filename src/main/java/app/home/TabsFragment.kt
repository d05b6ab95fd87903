/*
 * Home screen host. It inflates HomeBinding and fills a pager, with user swiping turned off, with
 * three pages. It adds one custom tab per TabType and connects tab selection to the pager through
 * SelectionListener kind 0, which calls back into updateTabColors. Navigation buttons, the bottom
 * menu button and a purchase button are wired here too. updateTabColors switches a tab label
 * between blue on black text when highlighted and dark gray on white text otherwise.
 */
package app.home

import adapter.TabPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.storage.TabType
import app.wallpaper.MenuToggleListener
import com.calteren.watchface.R
import com.google.android.material.tabs.TabLayout
import databinding.HomeBinding
import util.AppUtils
import java.util.Locale

class TabsFragment : HiltFragment() {

    /**
     * The tab's position becomes the pager index, so this page order has to match the order of the
     * TabType entries.
     */
    private val pagerItems by lazy { arrayListOf<Pager>(HomeTab(), MyItemsTab(), PhotoRedactorTab()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Assigned before anything else runs, because SelectionListener and updateTabColors
        // callers reach the views through this field.
        binding = HomeBinding.inflate(layoutInflater)
        return with(binding) {

            floatingMenu.apply {
                setClosedOnTouchOutside(true)
                setOnMenuToggleListener(MenuToggleListener(this@with, 10))
            }

            // The pager adapter is attached only while the fragment has an activity.
            activity?.let {
                viewPager.isUserInputEnabled = false
                viewPager.adapter = TabPagerAdapter(this@TabsFragment, pagerItems)
            }

            AppUtils.setRoundedOutline(8, containerTabLayout)

            // Each title is the enum name lowercased with its first letter title-cased; for
            // example, a name PHOTO would become "Photo".
            TabType.entries.forEach({
                it.name.lowercase().replaceFirstChar { char ->
                    if (char.isLowerCase())
                        char.titlecase(Locale.getDefault())
                    else char.toString()
                }.also { tabTitle ->
                    val tab = tabLayout.newTab()
                        .setCustomView(R.layout.label_tab_home)
                    tab.customView?.findViewById<TextView>(R.id.text)?.text = tabTitle

                    tabLayout.addTab(tab)
                }
            })
            // The first tab added is selected before the listener below is attached, so no
            // selection callback fires for it and it is highlighted by hand here.
            tabLayout.getTabAt(0)?.let {
                updateTabColors(it, isHighlighted = true)
            }
            tabLayout.addOnTabSelectedListener(SelectionListener(this@TabsFragment, 0))
            btnFirst.setOnClickListener(NavigationClickListener(this, this@TabsFragment, 0))
            btnSecond.setOnClickListener(NavigationClickListener(this, this@TabsFragment, 1))
            btnThird.setOnClickListener(NavigationClickListener(this, this@TabsFragment, 2))
            btnFourth.setOnClickListener(BottomMenuClickListener(0))

            setOnSafeClickListener(btnInApp) {
                openInAppPurchase()
            }

            binding.root
        }
    }

    /**
     * A null tab or a detached fragment with no context leaves the label unchanged. The label
     * outline uses radius 7 against the container's 8.
     */
    fun updateTabColors(tab: TabLayout.Tab?, isHighlighted: Boolean) {
        if (tab == null) return
        val context = context
        val view = tab.customView?.findViewById<TextView>(R.id.text)
        val backgroundColor: Int
        val textColor: Int

        if (context != null) {
            if (isHighlighted) {
                backgroundColor = ContextCompat.getColor(context, R.color.blue)
                textColor = ContextCompat.getColor(context, R.color.black)
            } else {
                backgroundColor = ContextCompat.getColor(context, R.color.darker_gray)
                textColor = ContextCompat.getColor(context, R.color.white)
            }

            view?.setTextColor(textColor)
            view?.setBackgroundColor(backgroundColor)
            view?.let { AppUtils.setRoundedOutline(7, it) }
        }
    }

    /**
     * The in-app purchase sheet, skipped once the fragment's state is saved.
     */
    private fun openInAppPurchase() {
        val manager = activity?.supportFragmentManager ?: return
        // Showing a dialog after the state is saved would throw IllegalStateException, so a
        // destroyed manager also skips the sheet.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            PurchaseFragment().apply { arguments = Bundle() }.show(manager, null)
        }
    }

    private fun setOnSafeClickListener(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    /**
     * Reading this before onCreateView runs throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeBinding
}
