/*
 * Runnable that makes a RecyclerView recompute its item decoration offsets and request a fresh
 * layout.
 */
package app.watchface.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerInvalidateRunnable implements Runnable {
	public final int kind;
    public final View view;
    public final RecyclerView recycler;

    public RecyclerInvalidateRunnable(View view, RecyclerView recyclerView, int n) {
        this.kind = n;
        this.view = view;
        this.recycler = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView;
        // Both kinds do the same work, so the kind makes no difference to what this run does.
        switch (this.kind) {
            case 0: {
                recyclerView = this.recycler;
                recyclerView.invalidateItemDecorations();
                return;
            }
            default: {
                recyclerView = this.recycler;
                recyclerView.invalidateItemDecorations();
                return;
            }
        }
    }
}
