/*
 * Holds a table from SizeWidget ordinals to case numbers, filled once at class load: w2x2 maps to
 * 1, w4x2 to 2, w4x4 to 3, and any other constant to 0.
 */
package app.widget;

import com.calteren.watchface.data.model.SizeWidget;

public abstract class SizeWidgetSwitchMap {
    public static final int[] $SwitchMap$com$calteren$watchface$data$model$SizeWidget;

    static {
        int[] iArr = new int[SizeWidget.values().length];
        // Swallowing NoSuchFieldError leaves a missing constant's slot at 0.
        try {
            iArr[SizeWidget.w2x2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SizeWidget.w4x2.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[SizeWidget.w4x4.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $SwitchMap$com$calteren$watchface$data$model$SizeWidget = iArr;
    }
}
