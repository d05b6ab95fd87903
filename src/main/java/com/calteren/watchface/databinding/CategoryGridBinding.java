/*
 * Keeps a root, a button and a list handed in by the caller, with getRoot returning that root.
 * Nothing is looked up or checked here.
 */
package com.calteren.watchface.databinding;

import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of the all-categories sheet (fragment_category_grid, CategoryGridFragment builds it). */
public final class CategoryGridBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton btnNext;
    public final RecyclerView recyclerView;

    /**
     * Arguments are stored as given, nulls included.
     */
    public CategoryGridBinding(ConstraintLayout rootView, ImageButton btnNext, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
