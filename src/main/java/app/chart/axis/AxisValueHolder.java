package app.chart.axis;

import app.core.lifecycle.Clearable;

/**
 * Shows a value of its axis, given by setValue; clearing comes from Clearable.
 */
public interface AxisValueHolder extends Clearable {
    void setValue(Comparable value);

    Axis getAxis();
}
