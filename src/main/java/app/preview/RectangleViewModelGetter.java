/*
 * Gives the rectangle preview activity's ViewModel factory, store or creation extras on each
 * invoke. One class can then serve as each of the three suppliers a lazy ViewModel lookup needs.
 */
package app.preview;

import kotlin.jvm.internal.Lambda;

import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the activity's ViewModel factory, store or creation extras, chosen by {@code classId}.
 */
public final class RectangleViewModelGetter extends Lambda<Object> implements Function0<Object> {
    public final int classId;
    public final ItemWatchRectanglePreviewActivity activity;

    public RectangleViewModelGetter(ItemWatchRectanglePreviewActivity activity, int classId) {
        super(0);
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Values other than 0 and 1 all return the creation extras.
        switch (classId) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
