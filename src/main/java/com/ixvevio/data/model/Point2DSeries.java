package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * The points a resampler keeps: x and y values and the index of each in the data series.
 */
public final class Point2DSeries {
    public final DoubleValues xValues;
    public final DoubleValues yValues;
    public final IntegerValues indices;

    public Point2DSeries(DoubleValues xValues, DoubleValues yValues, IntegerValues indices) {
        this.xValues = xValues;
        this.yValues = yValues;
        this.indices = indices;
    }

    public void clear() {
        xValues.clear();
        yValues.clear();
        indices.clear();
    }

    public void add(double x, double y, int index) {
        xValues.add(x);
        yValues.add(y);
        indices.add(index);
    }
}
