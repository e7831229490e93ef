/*
 * NumericOps for Float, mirroring DoubleMath with float limits.
 */
package chart.axis.math;

import app.util.Preconditions;

public final class FloatMath implements NumericOps<Float> {

    @Override
    public Float subtract(Float a, Float b) {
        return a - b;
    }

    @Override
    public Float min(Float a, Float b) {
        // NaN loses as in DoubleMath: NaN is returned only when both are NaN, and a tie returns b.
        return isNaN(a) || (!isNaN(b) && !(a < b)) ? b : a;
    }

    @Override
    public Float minValue() {
        return -Float.MAX_VALUE;
    }

    @Override
    public int compare(Float a, Float b) {
        return a.compareTo(b);
    }

    @Override
    public Float max(Float a, Float b) {
        return isNaN(a) || (!isNaN(b) && !(a > b)) ? b : a;
    }

    @Override
    public Float zero() {
        return 0f;
    }

    @Override
    public Float maxValue() {
        return Float.MAX_VALUE;
    }

    @Override
    public Float fromDouble(double v) {
        // Values outside the float range give null rather than infinity; 1e39 is one example.
        // Others are rounded to the nearest float.
        return Preconditions.isFinite(v) && v >= -Float.MAX_VALUE && v <= Float.MAX_VALUE ? (float) v : null;
    }

    public boolean isNaN(Float value){
        // Unboxes the value, so a null Float throws NullPointerException.
        return Float.isNaN(value.floatValue());
    }
}
