/*
 * Moves one edge of a visible range by a delta through an AxisMapper. Each method offsets a copy
 * of the range, takes one edge from the copy and keeps the other from the original, and pans the
 * original only when the new min is still below the new max.
 */
package app.chart.axis;

import chart.axis.mapping.AxisMapper;
import app.fifo.Range;
import app.fifo.RangeFactory;

public class EdgeRangeAdjuster<TCoordinateCalculator extends AxisMapper> implements Marker {

    public final TCoordinateCalculator calculator;

    public void clampMin(Range visibleRange, float delta) {
        // If offset shifts a copy of 0 to 10 to 2 to 12, clampMin pans to 0 to 12 and clampMax to
        // 2 to 10.
        final Range viewport = RangeFactory.copyRange(visibleRange);
        calculator.offset(viewport, delta);
        final double left = visibleRange.getMinAsDouble();
        final double right = viewport.getMaxAsDouble();
        // Equal or reversed edges leave the range unchanged.
        if (Double.compare(left, right) < 0) {
            visibleRange.pan(left, right);
        }
    }

    public void clampMax(Range visibleRange, float delta) {
        final Range viewport = RangeFactory.copyRange(visibleRange);
        calculator.offset(viewport, delta);
        final double left = viewport.getMinAsDouble();
        final double right = visibleRange.getMaxAsDouble();
        if (Double.compare(left, right) < 0) {
            visibleRange.pan(left, right);
        }
    }

    public EdgeRangeAdjuster(TCoordinateCalculator calculator) {
        this.calculator = calculator;
    }
}
