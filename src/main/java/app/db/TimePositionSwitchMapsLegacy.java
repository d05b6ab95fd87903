/*
 * Holds the same three tables as TimePositionSwitchMaps, with the same values. Because this class
 * loads and fills them separately, its arrays are distinct objects. Each table maps an enum
 * constant's slot to a case number counting up from 1 for a switch, and a slot left at 0 matches
 * no case. The writes run once in the static initializer. A NoSuchFieldError from a missing
 * TimePosition constant is caught, and the affected slot stays at 0.
 */
package app.db;

import app.model.ListType;
import app.model.WidgetShape;

import com.dalnerel.shareddata.model.TimePosition;

// Ordinal lookup tables used by switches over these enums.
public abstract class TimePositionSwitchMapsLegacy {
    /**
     * One slot per TimePosition constant, indexed by ordinal. For example, TOP's slot holds 3.
     */
    public static final int[] $SwitchMap$com$dalnerel$shareddata$model$TimePosition = new int[TimePosition.values().length];
    public static final int[] $SwitchMap$app$model$ListType;
    public static final int[] $SwitchMap$app$model$WidgetShape;

    static {
        // The case numbers run TOP_LEFT 1, TOP_RIGHT 2, TOP 3, BOTTOM 4, CENTER 5, following the
        // order of these writes.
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
        // This is allocated before the writes that follow. Slots 0 and 1 receive 1 and 2.
        $SwitchMap$app$model$ListType = new int[ListType.values().length];
        try {
            ListType type = ListType.FAVOURITE;
            $SwitchMap$app$model$ListType[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ListType type = ListType.FAVOURITE;
            $SwitchMap$app$model$ListType[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Slots 0, 1 and 2 receive 1, 2 and 3. Because the array is sized from values().length,
        // WidgetShape needs at least three constants.
        $SwitchMap$app$model$WidgetShape = new int[WidgetShape.values().length];
        try {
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
