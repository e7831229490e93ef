/*
 * NumericOps for Date that works on millisecond times, with limits taken from DateLimits.
 */
package chart.axis.math;

import app.watermark.DateLimits;

import java.util.Date;

public final class DateMath implements NumericOps<Date> {

    @Override
    public Date subtract(Date a, Date b) {
        // The result is a Date holding the millisecond difference between the two times.
        return new Date(a.getTime() - b.getTime());
    }

    @Override
    public Date min(Date a, Date b) {
        return a.getTime() >= b.getTime() ? b : a;
    }

    @Override
    public Date minValue() {
        return DateLimits.EPOCH_DATE;
    }

    @Override
    public int compare(Date a, Date b) {
        return a.compareTo(b);
    }

    @Override
    public Date max(Date a, Date b) {
        return a.getTime() <= b.getTime() ? b : a;
    }

    @Override
    public Date zero() {
        // zero and minValue return the same DateLimits.EPOCH_DATE object.
        return DateLimits.EPOCH_DATE;
    }

    @Override
    public Date maxValue() {
        return DateLimits.MAX_DATE;
    }

    @Override
    public Date fromDouble(double v) {
        // NaN maps to MAX_DATE. Any other value is truncated to whole milliseconds, and the long
        // cast clamps infinities to the long limits.
        return Double.isNaN(v) ? DateLimits.MAX_DATE : new Date((long) v);
    }
}
