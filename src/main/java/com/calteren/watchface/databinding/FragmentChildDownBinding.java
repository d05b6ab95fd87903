/*
 * Finds a menu, an image and a list under a view the caller has already inflated, and keeps them
 * on a ViewDataBinding rooted at that view.
 */
package com.calteren.watchface.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calteren.watchface.R;
import com.github.clans.fab.FloatingActionMenu;

/** Binding of the Downloads list page (fragment_child_down, HomeFragment). */
public final class FragmentChildDownBinding extends ViewDataBinding {
    public final ImageView imgNone;
    public final FloatingActionMenu menu;
    public final RecyclerView recycler;

    private FragmentChildDownBinding(View rootView, ImageView imgNone, FloatingActionMenu menu, RecyclerView recycler) {
        super(null, rootView, 0);
        this.imgNone = imgNone;
        this.menu = menu;
        this.recycler = recycler;
    }

    /**
     * bind does not check which layout the view came from: any tree holding these ids works, and a
     * missing id leaves its field null.
     */
    public static FragmentChildDownBinding bind(View root) {
        return new FragmentChildDownBinding(root, root.findViewById(R.id.imgNone), root.findViewById(R.id.menu),
                root.findViewById(R.id.recycler));
    }
}
