/*
 * Keeps a row's root, a list and a container of type ConstraintLayout, and five plain views, all
 * found by the caller, with getRoot returning the root.
 */
package com.calteren.watchface.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of a four-slot downloads row (home_preview_item, home_preview_item_circle). */
public final class HomePreviewItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout list;
    public final View bannerView;
    public final ConstraintLayout container;
    public final View slot1;
    public final View slot2;
    public final View slot3;
    public final View anchor;

    public HomePreviewItemBinding(ConstraintLayout rootView, ConstraintLayout list, View bannerView, View container,
            View slot1, View slot2, View slot3, View anchor) {
        this.rootView = rootView;
        this.list = list;
        this.bannerView = bannerView;
        // container comes in as a View and is cast here, so a non-ConstraintLayout throws
        // ClassCastException while null passes through.
        this.container = (ConstraintLayout) container;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.anchor = anchor;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
