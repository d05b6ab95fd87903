/*
 * Finds a list page's menu, image and list and keeps them on a ViewDataBinding whose root is the
 * inflated view. inflate inflates the layout and hands off to bind, which does the lookups. The
 * private constructor leaves these two as the only way in.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calteren.watchface.R;
import com.github.clans.fab.FloatingActionMenu;

/** Binding of the Custom / Downloads list page (fragment_child_custom, CustomWallpaperFragment). */
public final class FragmentChildCustomBinding extends ViewDataBinding {
    public final FloatingActionMenu fabMenu;
    public final ImageView imgNone;
    public final RecyclerView rvWallpapers;

    private FragmentChildCustomBinding(View rootView, FloatingActionMenu fabMenu, ImageView imgNone, RecyclerView rvWallpapers) {
        // No binding component and zero observed fields, so there are no variables or expressions
        // to update.
        super(null, rootView, 0);
        this.fabMenu = fabMenu;
        this.imgNone = imgNone;
        this.rvWallpapers = rvWallpapers;
    }

    public static FragmentChildCustomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_child_custom, parent, attachToParent));
    }

    public static FragmentChildCustomBinding bind(View root) {
        return new FragmentChildCustomBinding(root, root.findViewById(R.id.fabMenu), root.findViewById(R.id.imgNone),
                root.findViewById(R.id.rvWallpapers));
    }
}
