package app.preview;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.CreateWallpaperBindingHolder;
import app.tabs.TabItem;
import app.tabs.TabListener;

import com.calteren.watchface.ui.activity.MainActivity;

/**
 * Keeps the pager and the tab icons in step with the selected tab.
 */
public final class TabSelectionListener implements TabListener {
    public final MainActivity activity;
    public final CreateWallpaperBindingHolder binding;

    public TabSelectionListener(CreateWallpaperBindingHolder binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabItem tab) {
        ViewPager2 viewPager = this.binding.viewPager;
        if (tab == null || tab.position != viewPager.getCurrentItem()) {
            if (tab != null) {
                viewPager.b(tab.position, false);
                activity.updateTabIcon(tab, true);
            }
        }
    }

    @Override
    public final void onTabUnselected(TabItem tab) {
        activity.updateTabIcon(tab, false);
    }
}
