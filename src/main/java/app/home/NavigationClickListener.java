/*
 * Click handler for one floating-menu entry, built with its binding, the tabs fragment and an
 * index that picks the action. The menu is closed through the binding before the chosen screen or
 * flow starts, with the fragment's activity as the starting point.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.wallpaper.WallpaperStickerHandler;
import app.wallpaper3.WallpaperHelper;
import com.calteren.watchface.ui.activity.CreateQRCodeActivity;

import databinding.HomeBinding;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values other than 0 and 1 all take the default.
     */
    public final int index;
    public final HomeBinding binding;
    public final TabsFragment fragment;

    public NavigationClickListener(HomeBinding navigationBinding, TabsFragment fragment, int i) {
        this.index = i;
        this.binding = navigationBinding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        Fragment fragment = this.fragment;
        HomeBinding binding = this.binding;

        // 0 starts the new-wallpaper flow, 1 opens the QR code screen, and any other index opens
        // the wallpaper editor. Each branch closes the floating menu first.
        switch (this.index) {

            case 0:

                binding.getFloatingMenu().close(true);
                WallpaperHelper.startCreateNewWallpaper(
                        fragment.getActivity(), null);

                break;
            case 1:

                binding.getFloatingMenu().close(true);
                // The activity is null when the fragment is detached; then the QR screen is not
                // started, though the menu has already closed.
                Context context = fragment.getActivity();
                if (context != null) {
                    context.startActivity(new Intent(context, CreateQRCodeActivity.class));
                }

                break;
            default:

                binding.getFloatingMenu().close(true);
                WallpaperStickerHandler.openWallpaperEditor(fragment.getActivity(), null);

                break;
        }
    }
}
