/*
 * Binds the tabbed home layout: inflate builds it detached and gathers the tab strip with its
 * container, the page pager, the in-app button and the floating menu with its four buttons.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.calteren.watchface.R
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.tabs.TabLayout

/**
 * The views of TabsFragment's layout (fragment_tabs).
 */
class HomeBinding(
    private val rootView: ConstraintLayout,
    val containerTabLayout: FrameLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val btnInApp: View,
    val floatingMenu: FloatingActionMenu,
    val btnFirst: FloatingActionButton,
    val btnSecond: FloatingActionButton,
    val btnThird: FloatingActionButton,
    val btnFourth: FloatingActionButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HomeBinding {
            // No parent is given, so the caller attaches the root; the cast requires fragment_tabs
            // to have a ConstraintLayout root.
            val root = inflater.inflate(R.layout.fragment_tabs, null, false) as ConstraintLayout
            // The lookups run once here, so callers read fields instead of searching the tree;
            // each id must name a view of the property's type.
            return HomeBinding(
                root,
                root.findViewById(R.id.containerTabLayout),
                root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.viewPager),
                root.findViewById(R.id.btnInApp),
                root.findViewById(R.id.floatingMenu),
                root.findViewById(R.id.btnFirst),
                root.findViewById(R.id.btnSecond),
                root.findViewById(R.id.btnThird),
                root.findViewById(R.id.btnFourth),
            )
        }
    }
}
