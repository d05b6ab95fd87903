/*
 * Keeps the buttons, two containers and list of one tab on a ViewDataBinding whose root is the
 * inflated view. inflate inflates the layout and passes the result to bind. bind looks up each id
 * and calls the private constructor, so it is the only way an instance is made.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;
import com.calteren.watchface.R;

/** Binding of the Home tab (fragment_home, HomeFragment2). */
public final class FragmentHomeBinding extends ViewDataBinding {
    public final ImageView btnFilter;
    public final ImageView btnGoToTop;
    public final ImageView btnInApp;
    public final TextView btnReload;
    public final ImageView btnSearch;
    public final FrameLayout ctlLoading;
    public final LinearLayout ctlNoData;
    public final RecyclerView rvHome;

    /**
     * Four parameters are ImageViews, so swapping two of them compiles and binds the wrong button.
     * btnReload is a TextView and cannot be swapped with them.
     */
    private FragmentHomeBinding(View rootView, ImageView btnFilter, ImageView btnGoToTop, ImageView btnInApp,
            TextView btnReload, ImageView btnSearch, FrameLayout ctlLoading, LinearLayout ctlNoData, RecyclerView rvHome) {
        super(null, rootView, 0);
        this.btnFilter = btnFilter;
        this.btnGoToTop = btnGoToTop;
        this.btnInApp = btnInApp;
        this.btnReload = btnReload;
        this.btnSearch = btnSearch;
        this.ctlLoading = ctlLoading;
        this.ctlNoData = ctlNoData;
        this.rvHome = rvHome;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }

    public static FragmentHomeBinding bind(View root) {
        // Each result is cast to its parameter type. For example, a layout where btnReload is not
        // a TextView throws ClassCastException here.
        return new FragmentHomeBinding(root, root.findViewById(R.id.btnFilter), root.findViewById(R.id.btnGoToTop),
                root.findViewById(R.id.btnInApp), root.findViewById(R.id.btnReload), root.findViewById(R.id.btnSearch),
                root.findViewById(R.id.ctlLoading), root.findViewById(R.id.ctlNoData), root.findViewById(R.id.rvHome));
    }
}
