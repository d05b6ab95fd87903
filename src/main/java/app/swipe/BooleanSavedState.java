/*
 * Saved view state that carries one boolean after the parent state. writeToParcel appends it as
 * one byte after the superclass data, and the Parcel constructor reads it back in the same order.
 */
package app.swipe;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.drm.ParcelCreator;

public final class BooleanSavedState extends View.BaseSavedState {
    public final boolean checked;
    public BooleanSavedState(Parcelable superState, boolean checked) {
        super(superState);
        this.checked = checked;
    }

    public BooleanSavedState(Parcel source) {
        super(source);
        // This must come after super(source) so the read order matches the write order. Any
        // nonzero byte reads as true.
        checked = source.readByte() != 0;
    }
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(checked ? (byte) 1 : 0);
    }
    /**
     * Android looks up this static CREATOR field when it rebuilds the state from a Parcel.
     */
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new ParcelCreator(2);
}
