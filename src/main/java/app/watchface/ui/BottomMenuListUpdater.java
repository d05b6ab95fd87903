/*
 * Runnable that refreshes one of three adapters owned by a BottomMenuCreateLayout with a given
 * list; the kind passed at construction decides which adapter is updated.
 */
package app.watchface.ui;

import app.home.preview.TileAdapter;

import com.calteren.watchface.customview.BottomMenuCreateLayout;

import java.util.List;

public final class BottomMenuListUpdater implements Runnable {

	public final int kind;
    public final BottomMenuCreateLayout layout;
    public final List items;

    public BottomMenuListUpdater(BottomMenuCreateLayout layout, List list, int n) {
    	this.kind=n;
        this.layout = layout;
        this.items = list;
    }

    @Override
    public final void run() {
    	
		switch (this.kind) {
            case 0:
                TileAdapter tileAdapter = this.layout.getBgAdapter();
                // For kind 0 a null list leaves the tile adapter untouched. Otherwise its items
                // are cleared before the new list is copied in, and a full data-set change is then
                // signalled.
                if(this.items != null){
                    tileAdapter.getItems().clear();
                    tileAdapter.getItems().addAll(this.items);
                    tileAdapter.notifyDataSetChanged();
                }
                return;
            // Kind 1 hands the list to the sticker adapter, and any other kind hands it to the
            // sticker picker adapter. A null list is passed through as it is.
            case 1:
        	this.layout.getStickerAdapter().updateItems(this.items);
        	return;
            default:
        	this.layout.getStickerPickerAdapter().updateItems(this.items);
        }
    }
}
