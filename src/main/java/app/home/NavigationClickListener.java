package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity;
import com.calteren.watchface.ui.activity.CreateQRCodeActivity;
import com.calteren.watchface.ui.activity.DrawWallpaperActivity;

import databinding.NavigationBinding;
import drawing.DrawWallpaperLauncher;
import wallpaper.NewWallpaperLauncher;

public final class NavigationClickListener implements View.OnClickListener {

    public final int index;
    public final NavigationBinding binding;
    public final TabsFragment fragment;

    public NavigationClickListener(NavigationBinding navigationBinding, TabsFragment fragment, int i) {
        this.index = i;
        this.binding = navigationBinding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // Held as the base Fragment type, since only getActivity() is used.
        Fragment fragment = this.fragment;
        NavigationBinding binding = this.binding;

        // 0 starts the new-wallpaper flow, 1 opens the QR code screen, and any other index opens
        // the wallpaper editor. Each branch closes tabButton first.
        switch (this.index) {

            case 0:

                binding.tabButton.close(true);
                // Static field read; the value is unused
                int wallpaperCompanion = CreateNewWallpaperActivity.companion;
                NewWallpaperLauncher.startCreateNewWallpaper(
                        fragment.getActivity(), null);

                break;
            case 1:

                binding.tabButton.close(true);
                // Static field read; the value is unused
                int qrCodeCompanion = CreateQRCodeActivity.companion;
                // getActivity() returns null once the fragment is detached, so the QR intent
                // starts only while an activity is present.
                Context context = fragment.getActivity();
                if (context != null) {
                    context.startActivity(new Intent(context, CreateQRCodeActivity.class));
                }

                break;
            default:

                binding.tabButton.close(true);
                // Static field read; the value is unused
                int drawCompanion = DrawWallpaperActivity.companion;
                DrawWallpaperLauncher.openWallpaperEditor(fragment.getActivity(), null);

                break;
        }
    }
}
