/*
 * Supplies one of three view-model parts from a WidgetSelectedActivity each time invoke is called,
 * picked by the kind fixed at construction.
 */
package app.widget;

import com.calteren.watchface.widget.WidgetSelectedActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelAccessor extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final WidgetSelectedActivity activity;

    public ActivityViewModelAccessor(WidgetSelectedActivity widgetSelectedActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = widgetSelectedActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 yields the default factory and 1 the store; any other value, such as 2 or -1,
        // falls to the default creation extras.
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
