/*
 * Inflates a list layout, or takes one already inflated, and keeps its floating menu, image and
 * list on a ViewDataBinding rooted at that view. Both paths end in bind, the only caller of the
 * private constructor.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;
import com.calteren.watchface.R;
import com.github.clans.fab.FloatingActionMenu;

/** Binding of the Favourites list (fragment_favourite, FavouriteFragment). */
public final class FragmentFavouriteBinding extends ViewDataBinding {
    public final FloatingActionMenu floatingMenu;
    public final ImageView imgNone;
    public final RecyclerView recyclerView;

    private FragmentFavouriteBinding(View rootView, FloatingActionMenu floatingMenu, ImageView imgNone, RecyclerView recyclerView) {
        super(null, rootView, 0);
        this.floatingMenu = floatingMenu;
        this.imgNone = imgNone;
        this.recyclerView = recyclerView;
    }

    /**
     * With attachToParent true and a parent given, the view passed to bind is the parent, so the
     * lookups search the parent's whole tree.
     */
    public static FragmentFavouriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_favourite, parent, attachToParent));
    }

    public static FragmentFavouriteBinding bind(View root) {
        return new FragmentFavouriteBinding(root, root.findViewById(R.id.floatingMenu), root.findViewById(R.id.imgNone),
                root.findViewById(R.id.recyclerView));
    }
}
