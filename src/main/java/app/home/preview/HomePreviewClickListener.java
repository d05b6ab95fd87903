/*
 * Forwards a click on a home preview row to one of two adapter callbacks, always passing the model
 * captured at construction. Types 0 to 3, 8 to 10 and 14 to 16 go to the rectangle-item callback.
 * Types 4 to 7, 11 to 13, 17 and 18 go to the plain click callback, and so does any value outside
 * 0 to 18.
 */
package app.home.preview;

import android.view.View;

import com.calteren.watchface.data.model.HomePreviewModel;

public final class HomePreviewClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final HomePreviewModel model;
    public final int t;

    public HomePreviewClickListener(HomeAdapter adapter, HomePreviewModel model, int type) {
        t = type;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // Each listed case returns early. A type not listed falls out of the switch to the onClick
        // call below, so a new type defaults to onClick unless a case is added for it.
        switch (t) {
            case 0:
            case 1:
            case 2: {
                this.adapter.getOnItemRectangleClick().invoke(this.model);
                return;
            }
            case 3: {
                this.adapter.getOnItemRectangleClick().invoke(this.model);
                return;
            }
            case 4: {
                this.adapter.getOnClick().invoke(this.model);
                return;
            }
            case 5: {
                this.adapter.getOnClick().invoke(this.model);
                return;
            }
            case 6: {
                this.adapter.getOnClick().invoke(this.model);
                return;
            }
            case 7: {
                this.adapter.getOnClick().invoke(this.model);
                return;
            }
            case 8:
            case 9:
            case 10: {
                this.adapter.getOnItemRectangleClick().invoke(this.model);
                return;
            }
            case 11:
            case 12:
            case 13: {
                this.adapter.getOnClick().invoke(this.model);
                return;
            }
            case 14:
            case 15:
            case 16: {
                this.adapter.getOnItemRectangleClick().invoke(this.model);
                return;
            }
            case 17:
            case 18: {
                this.adapter.getOnClick().invoke(this.model);
                return;
            }
        }
        this.adapter.getOnClick().invoke(this.model);
    }
}
