package app.home.preview;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;
    public final int color;

    /**
     * Argument order is the row's colour first, then adapter, then position.
     */
    public SelectionClickListener(int i, WallpaperAdapter adapter, int i2) {
        this.color = i;
        this.adapter = adapter;
        this.position = i2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.color) {
            case 0: {
                WallpaperAdapter wallpaperAdapter = this.adapter;
                int position = this.position;
                int selected = wallpaperAdapter.selectedPosition;
                // Colour 0 (the gradient entry) acts only when another row is tapped. It refreshes
                // the old row, resets the selection to -1 and reports onCleared. Tapping the
                // selected row does nothing.
                if (selected != position) {
                    wallpaperAdapter.notifyItemChanged(selected);
                    wallpaperAdapter.selectedPosition = -1;
                    ((SelectionListener) wallpaperAdapter.listener).onCleared();
                    return;
                }
                return;
            }
            default: {
                WallpaperAdapter wallpaperAdapter = this.adapter;
                int position = this.position;
                int selected = wallpaperAdapter.selectedPosition;
                // Both the old and the new row are refreshed so each redraws its state. onSelected
                // fires even on a repeat tap and receives the colour.
                if (selected != position) {
                    wallpaperAdapter.notifyItemChanged(selected);
                    wallpaperAdapter.selectedPosition = position;
                    wallpaperAdapter.notifyItemChanged(this.position);
                }
                ((SelectionListener) wallpaperAdapter.listener).onSelected(this.color);
                return;
            }
        }
    }
}
