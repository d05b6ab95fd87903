/*
 * Function0 that builds an adapter for a BottomMenuCreateLayout when invoked, each time wiring a
 * new BottomMenuCallback to the same layout.
 */
package app.watchface.ui;

import app.home.preview.TileAdapter;
import app.home.preview.TimePositionAdapter;

import com.calteren.watchface.customview.BottomMenuCreateLayout;
import com.dalnerel.shareddata.model.TimePosition;

import kotlin.jvm.functions.Function0;

public final class BottomMenuSupplier implements Function0 {
	public final int kind;
    public final BottomMenuCreateLayout layout;

    public BottomMenuSupplier(BottomMenuCreateLayout layout, int n) {
    	this.kind = n;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
    	
        switch (kind) {
            // Kind 0 gives a TileAdapter whose callback uses code 1. Every other kind gives a
            // TimePositionAdapter starting at TOP_RIGHT whose callback uses code 2.
            case 0:
            	int n = BottomMenuCreateLayout.defaultFlags;
                return new TileAdapter(new BottomMenuCallback(this.layout, 1));
            default:
            	n = BottomMenuCreateLayout.defaultFlags;
                return new TimePositionAdapter(TimePosition.TOP_RIGHT, new BottomMenuCallback(this.layout, 2));
        }
    }
}
