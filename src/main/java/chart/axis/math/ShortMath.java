/*
 * NumericOps for Short, bounded by Short.MIN_VALUE and Short.MAX_VALUE.
 */
package chart.axis.math;

import app.util.Preconditions;

public final class ShortMath implements NumericOps<Short> {

    @Override
    public Short subtract(Short a, Short b) {
        // Wraps on overflow: 30000 - (-30000) is 60000, which cast to short gives -5536.
        return (short) (a - b);
    }

    @Override
    public Short min(Short a, Short b) {
        // Ties return b, and max does the same.
        return a >= b ? b : a;
    }

    @Override
    public Short minValue() {
        return Short.MIN_VALUE;
    }

    @Override
    public int compare(Short a, Short b) {
        return a.compareTo(b);
    }

    @Override
    public Short max(Short a, Short b) {
        return a <= b ? b : a;
    }

    @Override
    public Short zero() {
        return (short) 0;
    }

    @Override
    public Short maxValue() {
        return Short.MAX_VALUE;
    }

    @Override
    public Short fromDouble(double v) {
        // The range check is inclusive: 40000.0 gives null, and -2.7 truncates to -2.
        return Preconditions.isFinite(v) && v >= Short.MIN_VALUE && v <= Short.MAX_VALUE ? ((short) v) : null;
    }
}
