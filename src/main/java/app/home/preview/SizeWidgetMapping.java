/*
 * Lookup table from each SizeWidget ordinal to a case number: w2x2 gives 1, w4x2 gives 2, w4x4
 * gives 3, and any other constant gives 0.
 */
package app.home.preview;

import com.calteren.watchface.data.model.SizeWidget;

public abstract class SizeWidgetMapping {
    public static final int[] $SwitchMap$com$calteren$watchface$data$model$SizeWidget;

    static {
        int[] ordinals = new int[SizeWidget.values().length];
        // Each entry is guarded on its own, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            ordinals[SizeWidget.w2x2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SizeWidget.w4x2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SizeWidget.w4x4.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calteren$watchface$data$model$SizeWidget = ordinals;
    }
}
