/*
 * Handles a tap on a row of one of three lists, chosen by the last constructor argument. Types 0
 * and 1 move the TimePosition selection on their adapter to the tapped row and report it. Any
 * other type applies a value from an option list to a ValuePickerFragment and closes its dialog.
 * The adapter is cast to the class the type expects, so a mismatched adapter throws
 * ClassCastException on the first click.
 */
package app.home.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnerel.shareddata.model.TimePosition;

import util.ArrayHelper;
import v4.ValuePickerFragment;

public final class TimePositionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int t;

    public TimePositionClickListener(RecyclerView.Adapter adapter, int i, int i2) {
        this.t = i2;
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.t) {
            case 0: {
                TimePositionAdapter adapter = (TimePositionAdapter) this.adapter;
                TimePosition previous = adapter.selected;
                // Rows follow the enum's declaration order, so the old selection's row is its
                // ordinal. Refreshing that row lets it redraw as unselected; when nothing was
                // selected, no row is refreshed.
                if (previous != null) {
                    adapter.notifyItemChanged(previous.ordinal());
                }

                TimePosition[] positions = TimePosition.values();
                int i = this.position;

                TimePosition target = (TimePosition) ArrayHelper.getOrNull(i, positions);

                // If the lookup gives null, the selection is cleared. The tapped row is still
                // refreshed, but no callback fires.
                adapter.selected = target;
                adapter.notifyItemChanged(i);
                TimePosition current = adapter.selected;
                if (current != null) {
                    // The callback fires only when a constant was actually selected, and takes its row.
                    adapter.onItemClicked.invoke(i);
                    return;
                }
                return;
            }
            case 1: {
                // Same steps as type 0, applied to the select adapter's own selected field and
                // callback.
                TimePositionSelectAdapter selectAdapter = (TimePositionSelectAdapter) this.adapter;
                TimePosition previous = selectAdapter.selected;
                if (previous != null) {
                    selectAdapter.notifyItemChanged(previous.ordinal());
                }

                TimePosition[] positions = TimePosition.values();
                int i = this.position;

                TimePosition target = (TimePosition) ArrayHelper.getOrNull(i, positions);

                selectAdapter.selected = target;
                selectAdapter.notifyItemChanged(i);
                TimePosition current = selectAdapter.selected;
                if (current != null) {
                    selectAdapter.onItemClicked.invoke(i);
                    return;
                }
                return;
            }
            default: {
                OptionListAdapter optionAdapter = (OptionListAdapter) this.adapter;
                int selectedIndex = optionAdapter.selectedIndex;
                int index = this.position;
                final ValuePickerFragment fragment = (ValuePickerFragment) optionAdapter.fonts;

                // The float at the tapped index is applied only when a different row was tapped.
                // The dialog is dismissed in both cases.
                if (index != selectedIndex) {

                    ValuePickerFragment.selectValue(fragment, ((float[]) optionAdapter.onItemScrollClick)[index]);

                }
                fragment.dialog.dismiss();

                return;
            }
        }
    }
}
