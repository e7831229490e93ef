package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.chart.axis.Axis;
import app.chart.axis.AxisAlignment;

/**
 * The axes that sit on one side of the series area, innermost first.
 */
public final class AxisGroup {
    public final AxisAlignment alignment;
    public final List<Axis> axes = new ArrayList<>();

    public AxisGroup(AxisAlignment alignment) {
        this.alignment = alignment;
    }

    public void addAxis(Axis axis) {
        if (!axes.contains(axis)) axes.add(axis);
    }
}
