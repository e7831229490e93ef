/*
 * NumericOps for Byte values, bounded by Byte.MIN_VALUE and Byte.MAX_VALUE.
 */
package chart.axis.math;

import app.util.Preconditions;

public final class ByteMath implements NumericOps<Byte> {

    @Override
    public Byte subtract(Byte a, Byte b) {
        // Wraps on overflow: 100 - (-100) is 200, which cast to byte gives -56.
        return (byte) (a - b);
    }

    @Override
    public Byte min(Byte a, Byte b) {
        // On a tie the second argument is returned; max below does the same.
        return a >= b ? b : a;
    }

    @Override
    public Byte minValue() {
        return Byte.MIN_VALUE;
    }

    @Override
    public int compare(Byte a, Byte b) {
        return a.compareTo(b);
    }

    @Override
    public Byte max(Byte a, Byte b) {
        return a <= b ? b : a;
    }

    @Override
    public Byte zero() {
        return ((byte) 0);
    }

    @Override
    public Byte maxValue() {
        return Byte.MAX_VALUE;
    }

    @Override
    public Byte fromDouble(double v) {
        // Values rejected by Preconditions.isFinite or outside the byte range give null. Others
        // truncate toward zero, so 3.9 gives 3 and -3.9 gives -3.
        return Preconditions.isFinite(v) && v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE ? ((byte) v) : null;
    }
}
