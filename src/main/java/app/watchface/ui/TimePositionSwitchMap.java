/*
 * Enum-to-case tables for switches on TimePosition and ShapeType, filled in a static block the
 * first time the class is used.
 */
package app.watchface.ui;

import app.storage.ShapeType;

import com.dalnerel.shareddata.model.TimePosition;

public abstract class TimePositionSwitchMap {
	public static final int[] $SwitchMap$com$dalnerel$shareddata$model$TimePosition;
	public static final int[] $SwitchMap$app$storage$Shape;

	static {
		// TOP_LEFT, TOP_RIGHT, TOP, BOTTOM and CENTER get cases 1 to 5 at their ordinals. An
		// unlisted ordinal reads 0 and falls to the default case. Each store has its own catch, so
		// one missing constant does not stop the others.
		int[] positions = new int[TimePosition.values().length];
		try {
			positions[TimePosition.TOP_LEFT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			positions[TimePosition.TOP_RIGHT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			positions[TimePosition.TOP.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			positions[TimePosition.BOTTOM.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			positions[TimePosition.CENTER.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$dalnerel$shareddata$model$TimePosition = positions;
		// Shape entries are written at fixed indexes rather than by ordinal: index 0 gets case 1
		// and index 2 gets case 2.
		int[] shapes = new int[ShapeType.values().length];
		try {
			ShapeType shape = ShapeType.RECTANGLE;
			shapes[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ShapeType shape = ShapeType.RECTANGLE;
			shapes[2] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$app$storage$Shape = shapes;
	}
}
