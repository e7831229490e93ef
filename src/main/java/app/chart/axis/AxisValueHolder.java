package app.chart.axis;

import app.core.lifecycle.Clearable;

/**
 * Holds one axis chosen by id; clearing comes from Clearable.
 */
public interface AxisValueHolder extends Clearable {
    void setAxisId(Comparable axisId);

    Axis getAxis();
}
