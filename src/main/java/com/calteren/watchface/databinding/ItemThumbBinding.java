/*
 * Inflates item_thumb unattached and keeps the frame root as the public layoutItem field, which
 * getRoot also returns, together with the item image and tick found by id.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.R;

/** Binding of an image thumbnail with its tick (item_thumb, ItemSelectAdapter). */
public final class ItemThumbBinding implements ViewBinding {
    public final FrameLayout layoutItem;
    public final ImageView imvItem;
    public final ImageView imvTickSelected;

    private ItemThumbBinding(FrameLayout layoutItem, ImageView imvItem, ImageView imvTickSelected) {
        this.layoutItem = layoutItem;
        this.imvItem = imvItem;
        this.imvTickSelected = imvTickSelected;
    }

    @Override
    public FrameLayout getRoot() {
        return layoutItem;
    }

    /**
     * The parent is passed only so the root gets its layout parameters. The cast below throws
     * ClassCastException if the layout's root is not a FrameLayout.
     */
    public static ItemThumbBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_thumb, parent, false);
        return new ItemThumbBinding((FrameLayout) root, root.findViewById(R.id.imvItem), root.findViewById(R.id.imvTickSelected));
    }
}
