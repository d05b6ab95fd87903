/*
 * Holds the category search sheet's views, passed in by the caller: a root, a clear-text button, a
 * close image, the search field and two lists, one for results and one for suggestions. The root
 * is kept as the public rootLayout, the same object getRoot returns.
 */
package com.calteren.watchface.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of the category search sheet (fragment_search_category, SearchCategoryFragment builds it). */
public final class SearchCategoryBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageButton btnClearText;
    public final ImageView btnClose;
    public final EditText edtSearch;
    public final RecyclerView rvSearchResult;
    public final RecyclerView rvSearchSuggest;

    /**
     * The two RecyclerViews share a type, so passing the result and suggestion lists in the wrong
     * order still compiles and binds them the wrong way round.
     */
    public SearchCategoryBinding(ConstraintLayout rootLayout, ImageButton btnClearText, ImageView btnClose, EditText edtSearch,
            RecyclerView rvSearchResult, RecyclerView rvSearchSuggest) {
        this.rootLayout = rootLayout;
        this.btnClearText = btnClearText;
        this.btnClose = btnClose;
        this.edtSearch = edtSearch;
        this.rvSearchResult = rvSearchResult;
        this.rvSearchSuggest = rvSearchSuggest;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
