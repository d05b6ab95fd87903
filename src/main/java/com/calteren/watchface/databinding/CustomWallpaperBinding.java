/*
 * Keeps a cell's root, delete button, mask image and rounded preview, all found by the caller,
 * with getRoot returning that root.
 */
package com.calteren.watchface.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.customview.RoundedImageView;

/** Binding of a custom face cell (custom_wallpaper, custom_wallpaper_item; CustomWallpaperAdapter builds it). */
public final class CustomWallpaperBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton btnDelete;
    public final ImageView ivMask;
    public final RoundedImageView imvPreview;

    /**
     * Arguments are stored as given, with no lookups or null checks.
     */
    public CustomWallpaperBinding(ConstraintLayout rootView, ImageButton btnDelete, ImageView ivMask, RoundedImageView imvPreview) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.ivMask = ivMask;
        this.imvPreview = imvPreview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
