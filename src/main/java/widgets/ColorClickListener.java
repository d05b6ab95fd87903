/*
 * Layout helper that links its widgets by constraints on each layout pass, in one of several
 * arrangements. The row-based arrangements delegate to WidgetRow objects, while the grid
 * arrangement chains column and row reference widgets and pins each cell to them. measureWidget
 * feeds the shared Measurer and MeasureResult and writes the measured size and baseline back into
 * a widget. The two resolve methods compute sizes for constraint-sized widgets and remeasure them
 * when a percentage size changes.
 */
package widgets;

import solver.LinearSystem;
import measure.MeasureResult;
import measurer.Measurer;

import java.util.ArrayList;

/**
 * Places its widgets either as chains or as a grid of rows and columns.
 */
public final class ColorClickListener extends BaseHelper {

    /**
     * Row objects, read back as WidgetRow during layout; their order gives each row's index.
     */
    public ArrayList listeners;
    /**
     * Chooses the layout branch: 0 lays out only the first row, 1 and 3 lay out every row, and 2
     * builds the grid. Any other value connects nothing.
     */
    public int  arrangement;
    public int  wrapMode;
    public int  widgetCount;
    /**
     * A value of 1 means cells are taken column by column; any other value means row by row.
     */
    public int  fillOrder;
    public int  wrapLength;
    public float verticalFraction;
    public float verticalWeight;
    public float verticalBias;
    public int  verticalChainStyle;
    public float horizontalFraction;
    public float horizontalWeight;
    public float horizontalBias;
    public int  horizontalChainStyle;
    /**
     * Grid dimensions as {columns, rows}. The grid branch connects nothing while this is null.
     */
    public int[] gridSize;
    /**
     * Holds one reference widget per column, and cells align horizontally to it; rowWidgets plays
     * the same role for each row.
     */
    public LayoutWidget[] columnWidgets;
    public LayoutWidget[] rowWidgets;
    /**
     * Cells of the grid. The first widgetCount of them are reset before the grid is rebuilt.
     */
    public LayoutWidget[] widgets;
    public int  paddingTop;
    public int  paddingBottom;
    public int  paddingLeft;
    public int  paddingRight;
    public int  innerTop;
    public int  topMargin;
    public int  bottomMargin;
    public int  leftMargin;
    public int  rightMargin;
    public int  innerLeft;
    public int  horizontalGap;
    public int  verticalGap;
    public int  horizontalSpacing;
    public int  verticalSpacing;
    public int  direction;
    /**
     * Cleared at the end of every layout call, whatever the arrangement.
     */
    public boolean needsUpdate = false;

    /**
     * Before the first call, measureResult must be set, and either measurer or a ContainerWidget
     * parent must exist. The measurer is taken from the parent once and then kept. The single
     * MeasureResult is reused, so its fields are overwritten on every call.
     */
    public final void measureWidget(int hBehavior, int width, int vBehavior, int height, LayoutWidget widget) {
        if (measurer == null && parent != null) {
            measurer = ((ContainerWidget) parent).measurer;
        }
        MeasureResult measureResult = this.measureResult;
        measureResult.horizontalBehaviour = hBehavior;
        measureResult.verticalBehaviour = vBehavior;
        measureResult.width = width;
        measureResult.height = height;
        measurer.measure(widget, measureResult);
        widget.setWidth(measureResult.measuredWidth);
        widget.setHeight(measureResult.measuredHeight);
        widget.hasBaseline = measureResult.hasBaseline;
        widget.setBaseline(measureResult.baseline);
    }
	public Measurer measurer;
    public MeasureResult measureResult;

    @Override
    public final void markChildrenDirty() {
        // Only the first childCount slots are touched, and null slots are skipped.
        for (int i = 0; i < childCount; i++) {
            LayoutWidget widget = children[i];
            if (widget != null) {
                widget.dirty = true;
            }
        }
    }

    /**
     * A null widget gives 0. For a constraint-sized height, verticalMatch picks the rule;
     * otherwise the widget's current height is returned.
     */
    public final int resolveVerticalSize(LayoutWidget widget, int containerHeight) {
        if (widget == null) {
            return 0;
        }
        // behaviour 3: sized by constraints
        if (widget.dimensionBehaviour[1] == 3) {
            switch (widget.verticalMatch) {
                case 0:
                    return 0;
                case 1:
                    return widget.getHeight();
                // Percentage case: e.g. 0.25 of a 400 container gives 100. If that differs from
                // the current height, the widget is marked changed and remeasured with a fixed
                // height of 100, keeping its horizontal behaviour and width.
                case 2:
                    int height = (int) (widget.verticalPercent * containerHeight);
                    if (height != widget.getHeight()) {
                        widget.changed = true;
                        measureWidget(widget.dimensionBehaviour[0], widget.getWidth(), 1, height, widget);
                    }
                    return height;
                // Ratio case, computed from the width and rounded half up: e.g. width 101 and
                // ratio 1.5 give 151.5, plus 0.5 is 152.0, truncated to 152.
                case 3:
                    return (int) (widget.getWidth() * widget.dimensionRatio + 0.5f);
            }
        }
        return widget.getHeight();
    }

    /**
     * Mirrors resolveVerticalSize for the width, using horizontalMatch, the container width, and a
     * ratio applied to the height.
     */
    public final int resolveHorizontalSize(LayoutWidget widget, int containerWidth) {
        if (widget == null) {
            return 0;
        }
        // behaviour 3: sized by constraints
        if (widget.dimensionBehaviour[0] == 3) {
            switch (widget.horizontalMatch) {
                case 0:
                    return 0;
                case 1:
                    return widget.getWidth();
                // The remeasure passes a fixed width while keeping the vertical behaviour and the
                // current height.
                case 2:
                    int width = (int) (widget.horizontalPercent * containerWidth);
                    if (width != widget.getWidth()) {
                        widget.changed = true;
                        measureWidget(1, width, widget.dimensionBehaviour[1], widget.getHeight(), widget);
                    }
                    return width;
                case 3:
                    return (int) (widget.getHeight() * widget.dimensionRatio + 0.5f);
            }
        }
        return widget.getWidth();
    }

    @Override
    public final void layout(LinearSystem linearSystem, boolean flag) {
        super.layout(linearSystem, flag);
        boolean reversed = this.parent != null && ((ContainerWidget) this.parent).reversed;
        switch (this.arrangement) {
            case 1: {
                // Every row is told its index and whether it is the last one.
                int chainsSize = listeners.size();
                for (int i = 0; i < chainsSize; i++) {
                    boolean last = i == (chainsSize - 1);
                    ((WidgetRow) listeners.get(i)).onLayout(reversed, i, last);
                }
                break;
            }
            case 2:
                // Without the grid arrays nothing is connected, but needsUpdate is still cleared
                // below.
                if (gridSize == null || columnWidgets == null || rowWidgets == null) {
                    break;
                }
                for (int i = 0; i < widgetCount; i++) {
                    widgets[i].reset();
                }
                int gridColumns = gridSize[0];
                int gridRows = gridSize[1];
                LayoutWidget leftColumn = null;
                float horizontalBias = this.horizontalBias;
                // When reversed, columns are visited right to left, and the bias is mirrored. E.g.
                // with 3 columns, step 0 reads columnWidgets[2], and a bias of 0.2 becomes 0.8.
                for (int column = 0; column < gridColumns; column++) {
                    int index;
                    if (reversed) {
                        index = (gridColumns - column) - 1;
                        horizontalBias = 1.0f - this.horizontalBias;
                    } else {
                        index = column;
                    }
                    LayoutWidget widget2 = columnWidgets[index];
                    // Widgets with visibility 8 are skipped, so leftColumn stays on the last
                    // visible one and spacing joins only visible neighbours. The edge links are
                    // made only when the first or last visited widget is visible.
                    if (widget2 != null && widget2.visibility != 8) {
                        // The first visited column anchors the chain to the helper's left edge and
                        // carries the chain style and bias.
                        if (column == 0) {
                            widget2.connect(widget2.left, left, leftMargin);
                            widget2.horizontalChainType = horizontalChainStyle;
                            widget2.horizontalBiasPercent = horizontalBias;
                        }
                        if (column == gridColumns - 1) {
                            widget2.connect(widget2.right, right, rightMargin);
                        }
                        // Linking both ways makes the columns one chain: this widget's left goes
                        // to the previous right with horizontalSpacing, and the previous right
                        // comes back with 0.
                        if (column > 0 && leftColumn != null) {
                            widget2.connect(widget2.left, leftColumn.right, horizontalSpacing);
                            leftColumn.connect(leftColumn.right, widget2.left, 0);
                        }
                        leftColumn = widget2;
                    }
                }
                // the row pass starts with no previously placed widget
                LayoutWidget topRow = null;
                // Rows follow the same pattern from top to bottom with verticalSpacing, and they
                // are never reversed.
                for (int row = 0; row < gridRows; row++) {
                    LayoutWidget widget3 = rowWidgets[row];
                    if (widget3 != null && widget3.visibility != 8) {
                        if (row == 0) {
                            widget3.connect(widget3.top, top, topMargin);
                            widget3.verticalChainType = verticalChainStyle;
                            widget3.verticalBiasPercent = verticalBias;
                        }
                        if (row == gridRows - 1) {
                            widget3.connect(widget3.bottom, bottom, bottomMargin);
                        }
                        if (row > 0 && topRow != null) {
                            widget3.connect(widget3.top, topRow.bottom, verticalSpacing);
                            topRow.connect(topRow.bottom, widget3.top, 0);
                        }
                        topRow = widget3;
                    }
                }
                for (int column = 0; column < gridColumns; column++) {
                    for (int row = 0; row < gridRows; row++) {
                        // The index is row-major by default and column-major when fillOrder is 1.
                        // E.g. with 3 columns and 2 rows, row 1 column 0 is index 3, or index 1 in
                        // column-major order. Indexes beyond the widgets array are skipped.
                        int index = (row * gridColumns) + column;
                        if (fillOrder == 1) {
                            index = (column * gridRows) + row;
                        }
                        if (index < widgets.length) {
                            LayoutWidget widget = widgets[index];
                            if (widget != null && widget.visibility != 8) {
                                LayoutWidget columnWidget = columnWidgets[column];
                                LayoutWidget rowWidget = rowWidgets[row];
                                // A cell that is itself the column or row reference is not linked
                                // to itself. Every other cell takes that reference's left and
                                // right, or top and bottom, with no margin.
                                if (widget != columnWidget) {
                                    widget.connect(widget.left, columnWidget.left, 0);
                                    widget.connect(widget.right, columnWidget.right, 0);
                                }
                                if (widget != rowWidget) {
                                    widget.connect(widget.top, rowWidget.top, 0);
                                    widget.connect(widget.bottom, rowWidget.bottom, 0);
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                int len = listeners.size();
                for (int i = 0; i < len; i++) {
                    ((WidgetRow) listeners.get(i)).onLayout(reversed, i, i == len - 1);
                }
                break;
            // Only the first row is laid out, and it is told that it is the last.
            case 0:
                if (listeners.size() > 0) {
                    ((WidgetRow) listeners.get(0)).onLayout(reversed, 0, true);
                }
                break;
        }
        this.needsUpdate = false;
    }
}
