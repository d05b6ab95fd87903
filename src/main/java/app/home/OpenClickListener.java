/*
 * Handles a click in the to-do background dialog: kind 0 dismisses the fragment, any other kind
 * requests storage permission and hands over a new ViewModelCallback of kind 1 along with the
 * request.
 */
package app.home;

import android.view.View;

public final class OpenClickListener implements View.OnClickListener {
    public final int kind;
    public final TodoBackgroundFragment fragment;

    public OpenClickListener(TodoBackgroundFragment todoBackgroundFragment, int i) {
        this.kind = i;
        this.fragment = todoBackgroundFragment;
    }

    @Override
    public final void onClick(View view) {
        TodoBackgroundFragment todoBackgroundFragment = this.fragment;
        switch (this.kind) {
            case 0:
                todoBackgroundFragment.dismiss();
                return;
            default:
                todoBackgroundFragment.requestStoragePermission(new ViewModelCallback(todoBackgroundFragment, 1));
                return;
        }
    }
}
