/*
 * Keeps a preset cell's root, image and title, all handed in by the caller with no lookups or
 * checks, with getRoot returning that root.
 */
package com.calteren.watchface.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of a filter preset cell (filter_item, FilterAdapter builds it). */
public final class FilterItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView image;
    public final TextView title;

    /**
     * A null title or image is stored as is and only fails where it is used.
     */
    public FilterItemBinding(ConstraintLayout rootView, ImageView image, TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
