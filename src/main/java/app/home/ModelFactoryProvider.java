/*
 * Builds an adapter for the search category fragment on each invoke: kind 0 yields a
 * CategoryAdapter, any other kind a SearchResultAdapter. Each adapter gets a fresh
 * CategoryClickListener, of kind 1 for categories and kind 0 for search results.
 */
package app.home;

import kotlin.jvm.functions.Function0;

public final class ModelFactoryProvider implements Function0 {
    public final int kind;
    public final SearchCategoryFragment fragment;

    public ModelFactoryProvider(SearchCategoryFragment searchCategoryFragment, int i) {
        this.kind = i;
        this.fragment = searchCategoryFragment;
    }

    @Override
    public final Object invoke() {
        SearchCategoryFragment searchCategoryFragment = this.fragment;
        switch (this.kind) {
            case 0:
                return new CategoryAdapter(new CategoryClickListener(searchCategoryFragment, 1));
            default:
                return new SearchResultAdapter(new CategoryClickListener(searchCategoryFragment, 0));
        }
    }
}
