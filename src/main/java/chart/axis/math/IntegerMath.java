/*
 * NumericOps for Integer over the full int range.
 */
package chart.axis.math;

import app.util.Preconditions;

public final class IntegerMath implements NumericOps<Integer> {

    @Override
    public Integer subtract(Integer a, Integer b) {
        // Wraps on overflow: Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE.
        return a - b;
    }

    @Override
    public Integer min(Integer a, Integer b) {
        // Ties return b, and max behaves the same way.
        return a >= b ? b : a;
    }

    @Override
    public Integer minValue() {
        return Integer.MIN_VALUE;
    }

    @Override
    public int compare(Integer a, Integer b) {
        return a.compareTo(b);
    }

    @Override
    public Integer max(Integer a, Integer b) {
        return a <= b ? b : a;
    }

    @Override
    public Integer zero() {
        return 0;
    }

    @Override
    public Integer maxValue() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Integer fromDouble(double v) {
        // Bounds are inclusive: 2147483647.5 exceeds Integer.MAX_VALUE and gives null, while 2.9
        // truncates to 2. Values rejected by Preconditions.isFinite give null.
        return Preconditions.isFinite(v) && v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }
}
