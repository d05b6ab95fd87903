/*
 * Holds static int tables that map an enum constant's slot to a case number counting up from 1, so
 * a switch can branch on table[constant.ordinal()]. The tables are filled once in the static
 * initializer, when the class first loads. A slot left at 0 matches no case. Each write sits in
 * its own catch of NoSuchFieldError, so a TimePosition constant missing at run time leaves its
 * slot at 0 instead of stopping the class from loading.
 */
package app.db;

import app.model.ListType;
import app.model.WidgetShape;

import com.dalnerel.shareddata.model.TimePosition;

// Ordinal lookup tables used by switches over these enums.
public abstract class TimePositionSwitchMaps {
    /**
     * Sized from values().length, so every TimePosition ordinal has a slot. For example, CENTER's
     * slot holds 5.
     */
    public static final int[] $SwitchMap$com$dalnerel$shareddata$model$TimePosition = new int[TimePosition.values().length];
    /**
     * Final without an initializer, so it is assigned once in the static block, before its slots
     * are written.
     */
    public static final int[] $SwitchMap$app$model$ListType;
    public static final int[] $SwitchMap$app$model$WidgetShape;

    static {
        // The case numbers follow the order of these writes: TOP_LEFT 1, TOP_RIGHT 2, TOP 3,
        // BOTTOM 4, CENTER 5.
        try {
            $SwitchMap$com$dalnerel$shareddata$model$TimePosition[TimePosition.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalnerel$shareddata$model$TimePosition[TimePosition.TOP_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalnerel$shareddata$model$TimePosition[TimePosition.TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalnerel$shareddata$model$TimePosition[TimePosition.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalnerel$shareddata$model$TimePosition[TimePosition.CENTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The array must be allocated here, before the writes below, or they would fail on a null
        // array.
        $SwitchMap$app$model$ListType = new int[ListType.values().length];
        try {
            // The write goes to fixed slot 0. The two ListType writes put case numbers 1 and 2 in
            // slots 0 and 1.
            ListType type = ListType.FAVOURITE;
            $SwitchMap$app$model$ListType[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ListType type = ListType.FAVOURITE;
            $SwitchMap$app$model$ListType[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$WidgetShape = new int[WidgetShape.values().length];
        try {
            // The WidgetShape writes put case numbers 1, 2 and 3 in slots 0, 1 and 2.
            WidgetShape shape = WidgetShape.RECTANGLE;
            $SwitchMap$app$model$WidgetShape[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WidgetShape shape = WidgetShape.RECTANGLE;
            $SwitchMap$app$model$WidgetShape[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            WidgetShape shape = WidgetShape.RECTANGLE;
            $SwitchMap$app$model$WidgetShape[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
