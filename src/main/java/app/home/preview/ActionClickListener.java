/*
 * Routes a click to one of the home adapter's callbacks, chosen by the kind fixed at construction.
 * Kind 0 opens the see-all category view with the favourite items. Kinds 1 and 2 call the new-list
 * callback with 1, kinds 3 and 4 with 3, and 7 or any other value with 2. Kinds 5 and 6 run the
 * adapter's scope action and do nothing when it is null.
 */
package app.home.preview;

import app.home.HomeFragmentAction;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final int kind;

    public ActionClickListener(HomeAdapter homeAdapter, int i) {
        this.kind = i;
        this.adapter = homeAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's callbacks are read at click time, so a callback replaced on the adapter
        // after this listener is made is the one invoked.
        switch (this.kind) {
            case 0:
                this.adapter.getOnSeeAllCategoryClick().invoke(this.adapter.getFavouriteItems());
                return;
            case 1:
                this.adapter.getOnSeeAllNewListClick().invoke(1);
                return;
            case 2:
                this.adapter.getOnSeeAllNewListClick().invoke(1);
                return;
            case 3:
                this.adapter.getOnSeeAllNewListClick().invoke(3);
                return;
            case 4:
                this.adapter.getOnSeeAllNewListClick().invoke(3);
                return;
            case 5: {
                HomeFragmentAction scope = this.adapter.getScope();
                if (scope != null) {
                    scope.invoke();
                    return;
                }
                return;
            }
            case 6: {
                HomeFragmentAction action = this.adapter.getScope();
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            }
            case 7:
                this.adapter.getOnSeeAllNewListClick().invoke(2);
                return;
            default:
                this.adapter.getOnSeeAllNewListClick().invoke(2);
                return;
        }
    }
}
