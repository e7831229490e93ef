package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * DoubleCoordinateCalculator for a flipped axis: right to left on a horizontal axis, top to bottom
 * on a vertical one.
 */
public class FlippedDoubleCoordinateCalculator extends DoubleCoordinateCalculator {
    public FlippedDoubleCoordinateCalculator(int size, double min, double max, boolean flipped, boolean horizontal, boolean reversed, int offset) {
        super(size, min, max, flipped, horizontal, reversed, offset);
    }

    @Override
    public boolean towardOrigin() {
        return horizontal;
    }
}
