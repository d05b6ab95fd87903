/*
 * Holds the sort sheet's views passed in by the caller: a constraint root, two sort option texts
 * and a divider view.
 */
package com.calteren.watchface.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the sort sheet (sheet_filter, FilterSheetFragment builds it). */
public final class SheetFilterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvSortDefault;
    public final TextView tvSortAlternate;
    public final View divider;

    /**
     * The two sort texts share a type, so passing them in the wrong order still compiles and swaps
     * the two options.
     */
    public SheetFilterBinding(ConstraintLayout rootView, TextView tvSortDefault, TextView tvSortAlternate, View divider) {
        this.rootView = rootView;
        this.tvSortDefault = tvSortDefault;
        this.tvSortAlternate = tvSortAlternate;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
