/*
 * Reacts to tab changes by moving the pager without animation and asking the activity to redraw
 * the icons of the selected and unselected tabs.
 */
package app.preview;

import androidx.viewpager2.widget.ViewPager2;

import com.calteren.watchface.databinding.CreateWallpaperBindingHolder;
import com.google.android.material.tabs.TabLayout;

import com.calteren.watchface.ui.activity.MainActivity;

/**
 * Keeps the pager and the tab icons in step with the selected tab.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;
    public final CreateWallpaperBindingHolder binding;

    public TabSelectionListener(CreateWallpaperBindingHolder binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ViewPager2 viewPager = this.binding.viewPager;
        // A null tab changes neither the pager nor the icons. onTabUnselected has no such check
        // and passes its tab on as it is.
        if (tab != null) {
            // Skips setCurrentItem when the pager already shows that page, for example tab 2 with
            // the pager at 2.
            if (tab.getPosition() != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
            activity.updateTabIcon(tab, true);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        activity.updateTabIcon(tab, false);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
