/*
 * Click handler for a bottom menu item, built with the item's index; only index 0 does anything,
 * starting ItemTodoPreviewActivity with the first checklist loaded from storage as an extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.storage.LoadToDoJsonActionKt;
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity;

public final class BottomMenuClickListener implements View.OnClickListener {

    public final int index;

    public BottomMenuClickListener(int i) {
        this.index = i;
    }

    private void handleClick(View view) {

    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // The menu's to-do button opens the to-do faces at the first checklist.
                view.getContext().startActivity(new Intent(view.getContext(), ItemTodoPreviewActivity.class)
                        .putExtra("EXTRA_ITEM_TODO", LoadToDoJsonActionKt.firstChecklist(view.getContext())));
                break;
            // Every other index is ignored, so a click on it does nothing.
            default:

                break;
        }
    }
}
