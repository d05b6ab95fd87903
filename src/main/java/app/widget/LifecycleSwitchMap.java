/*
 * Builds two lookup tables once, when the class loads: one from SizeWidget ordinals to case
 * numbers 1 to 3, and a local one sized by the count of Lifecycle.State values.
 */
package app.widget;

import com.calteren.watchface.data.model.SizeWidget;

import androidx.lifecycle.Lifecycle.State;

public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$com$calteren$watchface$data$model$SizeWidget;

    static {
        // Slots start at 0, so a size without a listed case maps to 0. Each try catches
        // NoSuchFieldError, so a constant missing at run time leaves its slot at 0 rather than
        // failing class loading.
        int[] iArr = new int[SizeWidget.values().length];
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
        int[] stateMap = new int[State.values().length];
        try {
            stateMap[3] = 1;
        } catch (NoSuchFieldError e4) {
        }
        try {
            State state = State.CREATED;
            stateMap[1] = 2;
        } catch (NoSuchFieldError e5) {
        }
        try {
            State state = State.CREATED;
            stateMap[2] = 3;
        } catch (NoSuchFieldError e6) {
        }
    }
}
