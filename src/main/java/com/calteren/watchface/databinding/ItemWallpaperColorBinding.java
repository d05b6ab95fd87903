/*
 * Holds views the caller has already built: a frame root, a selection image and a colour preview
 * view. With no inflate method, they all come in through the public constructor.
 */
package com.calteren.watchface.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;

/** Binding of a colour swatch (item_wallpaper_color, WallpaperAdapter builds it). */
public final class ItemWallpaperColorBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imvSelected;
    public final View previewColor;

    public ItemWallpaperColorBinding(FrameLayout rootView, ImageView imvSelected, View previewColor) {
        this.rootView = rootView;
        this.imvSelected = imvSelected;
        this.previewColor = previewColor;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
