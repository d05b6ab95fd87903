/*
 * Lookup tables that turn enum ordinals into small case numbers for switch statements over
 * TimePosition and ShapeType. They are built once, when the class loads.
 */
package app.watchface.ui;

import app.storage.ShapeType;

import com.dalnerel.shareddata.model.TimePosition;

public abstract class ShapeSwitchMap {

	public static final int[] $SwitchMap$com$dalnerel$shareddata$model$TimePosition;
	public static final int[] $SwitchMap$app$storage$Shape;
	static {
		// Each listed TimePosition ordinal maps to 1–5 in the order below, and an unlisted ordinal
		// stays 0, which is the default branch. A NoSuchFieldError from a constant absent at run
		// time is caught, so the rest of the table still builds.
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
		// Only indexes 0 and 2 are set, to 1 and 2; every other index keeps 0.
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
