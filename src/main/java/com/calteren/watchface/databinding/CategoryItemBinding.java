/*
 * Inflates one cell and keeps its image and name views, with getRoot returning the cell. The
 * private constructor makes inflate the only way to build it.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.R;

/** Binding of a category cell (item_category): its picture and name. */
public final class CategoryItemBinding implements ViewBinding {
    private final View rootView;
    public final ImageView imgCategory;
    public final TextView tvName;

    private CategoryItemBinding(View rootView, ImageView imgCategory, TextView tvName) {
        this.rootView = rootView;
        this.imgCategory = imgCategory;
        this.tvName = tvName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category, parent, attachToParent);
        // Each lookup is cast to its parameter type, so a view of another type under that id
        // throws ClassCastException. A missing id leaves the field null.
        return new CategoryItemBinding(root, root.findViewById(R.id.imgCategory), root.findViewById(R.id.tvName));
    }
}
