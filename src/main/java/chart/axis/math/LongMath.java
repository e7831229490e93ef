/*
 * NumericOps for Long over the full long range.
 */
package chart.axis.math;

import app.util.Preconditions;

public final class LongMath implements NumericOps<Long> {

    @Override
    public Long subtract(Long a, Long b) {
        // Wraps on overflow like the other integral types.
        return a - b;
    }

    @Override
    public Long min(Long a, Long b) {
        return a >= b ? b : a;
    }

    @Override
    public Long minValue() {
        return Long.MIN_VALUE;
    }

    @Override
    public int compare(Long a, Long b) {
        return a.compareTo(b);
    }

    @Override
    public Long max(Long a, Long b) {
        return a <= b ? b : a;
    }

    @Override
    public Long zero() {
        return 0L;
    }

    @Override
    public Long maxValue() {
        return Long.MAX_VALUE;
    }

    @Override
    public Long fromDouble(double v) {
        // Bounds are strict. Long.MAX_VALUE as a double rounds up to 2^63, which is excluded, and
        // exactly -2^63 is rejected too even though it fits in a long.
        return Preconditions.isFinite(v) && v > Long.MIN_VALUE && v < Long.MAX_VALUE ? (long) v : null;
    }
}
