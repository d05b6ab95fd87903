/*
 * Plain RecyclerView holder for a widget row view.
 */
package app.home.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WidgetViewHolder extends RecyclerView.ViewHolder {
    public WidgetViewHolder(View view) {
        super(view);
    }
}
