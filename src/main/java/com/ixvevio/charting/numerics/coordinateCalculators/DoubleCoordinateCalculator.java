package com.ixvevio.charting.numerics.coordinateCalculators;

import chart.axis.mapping.BaseAxisMapper;

/**
 * Maps axis values to pixels along an axis of the given size: left to right on a horizontal axis,
 * bottom to top on a vertical one (the screen's y runs downward). getIndex() is the size in pixels,
 * isVisible() tells a horizontal axis, getCount() holds the axis offset from the series area.
 */
public class DoubleCoordinateCalculator extends BaseAxisMapper {
    public final boolean horizontal;

    public DoubleCoordinateCalculator(int size, double min, double max, boolean flipped, boolean horizontal, boolean reversed, int offset) {
        super(size, min, max, horizontal, false, false, offset);
        this.horizontal = horizontal;
    }

    /** Whether values grow toward the pixel origin (top or left). */
    public boolean towardOrigin() {
        return !horizontal;
    }

    public final int getViewportSize() {
        return index;
    }

    @Override
    public final float transformValue(double value) {
        double span = max - min;
        double fraction = span == 0 ? 0 : (value - min) / span;
        return (float) (towardOrigin() ? index - fraction * index : fraction * index);
    }

    @Override
    public final void transformArray(double[] inValues, float[] outValues, int length) {
        for (int i = 0; i < length; i++) outValues[i] = transformValue(inValues[i]);
    }

    @Override
    public final double inverseTransform(float pixel) {
        if (index == 0) return min;
        double fraction = towardOrigin() ? (index - pixel) / (double) index : pixel / (double) index;
        return min + fraction * (max - min);
    }
}
