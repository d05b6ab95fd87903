/*
 * Inflates the item_select layout unattached and keeps its frame root with the gradient, tick and
 * thumbnail images found by id. An adapter can then reach them through these fields without
 * looking each one up again.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.R;

/** Binding of a wallpaper thumbnail cell (item_select, WallpaperAdapter's uri mode). */
public final class ItemSelectBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imvSelectedGradient;
    public final ImageView imvTickSelected;
    public final ImageView imvWallpaperThumb;

    private ItemSelectBinding(FrameLayout rootView, ImageView imvSelectedGradient, ImageView imvTickSelected, ImageView imvWallpaperThumb) {
        this.rootView = rootView;
        this.imvSelectedGradient = imvSelectedGradient;
        this.imvTickSelected = imvTickSelected;
        this.imvWallpaperThumb = imvWallpaperThumb;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only supplies layout parameters, because attachToRoot is false and the caller
     * adds the view itself. For an id the layout lacks, findViewById gives null, and that null is
     * stored in the field as is.
     */
    public static ItemSelectBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_select, parent, false);
        return new ItemSelectBinding((FrameLayout) root, root.findViewById(R.id.imvSelectedGradient),
                root.findViewById(R.id.imvTickSelected), root.findViewById(R.id.imvWallpaperThumb));
    }
}
