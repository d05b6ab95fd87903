/*
 * Builds a list adapter for a home section on demand, choosing the adapter class and its click
 * callback from the type given at construction.
 */
package app.home.preview;

import kotlin.jvm.functions.Function0;

public final class LazyFactory implements Function0 {
    public final int t;
    public final HomeAdapter adapter;

    public LazyFactory(HomeAdapter homeAdapter, int i) {
        this.t = i;
        this.adapter = homeAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (t) {
            case 1:
                return new FunctionAdapter(new BannerClickHandler(this.adapter, 0));
            case 2:
                return new FunctionAdapter(new BannerClickHandler(this.adapter, 1));
            case 5:
                // Types 5 and 6 build the same preview list around onClick.
                return new PreviewListAdapter(this.adapter.getOnClick());
            case 6:
                return new PreviewListAdapter(this.adapter.getOnClick());
            case 7:
                return new PreviewListAdapter(this.adapter.getOnClick());
            default:
                return new HomePreviewAdapter(this.adapter.getOnItemRectangleClick());
        }
    }
}
