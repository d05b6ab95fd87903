package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.R;

/**
 * Binding of a home row with a main view and a second one: the banner row (home_banner: its
 * pager and title) and the category row (category_header: its list and its "see all" label).
 */
public final class BannerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View primary;
    public final View secondary;

    public BannerBinding(ConstraintLayout rootView, View primary, View secondary) {
        this.rootView = rootView;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_banner, parent, false);
        return new BannerBinding((ConstraintLayout) root, root.findViewById(R.id.banner_pager), root.findViewById(R.id.banner_title));
    }
}
