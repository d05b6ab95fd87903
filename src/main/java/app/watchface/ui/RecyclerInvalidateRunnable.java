package app.watchface.ui;

import android.view.View;

import androidx.recyclerview.widget.O_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Re-runs layout on a RecyclerView; both kinds take exactly the same steps.
 */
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
        switch (this.kind) {
            case 0: {
                recyclerView = this.recycler;
                // Returns at once while q is empty.
                if (recyclerView.q.size() == 0) {
                    return;
                }
                O_2 manager = recyclerView.o;
                if (manager != null) {
                    // The check through o, when o is set, runs before O() and the layout request.
                    manager.c("Cannot invalidate item decorations during a scroll or layout");
                }
                recyclerView.O();
                recyclerView.requestLayout();
                return;
            }
            default: {
                recyclerView = this.recycler;
                if (recyclerView.q.size() == 0) {
                    return;
                }
                O_2 manager = recyclerView.o;
                if (manager != null) {
                    manager.c("Cannot invalidate item decorations during a scroll or layout");
                }
                recyclerView.O();
                recyclerView.requestLayout();
                return;
            }
        }
    }
}
