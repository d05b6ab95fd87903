package com.calteren.watchface.databinding;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Binding of a category name row (item_category_title, item_category_name): the row is its TextView. */
public final class CategoryTitleBinding implements ViewBinding {
    public final TextView tvTitle;

    public CategoryTitleBinding(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    @Override
    public TextView getRoot() {
        return tvTitle;
    }
}
