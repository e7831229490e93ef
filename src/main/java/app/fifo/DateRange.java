/*
 * Holds a range with Date bounds, using GenericMath.dateMath for its arithmetic and starting with
 * both bounds at DateLimits.MAX_DATE. expand widens the bounds by fractions of the span, or of
 * each bound's own time when the span is zero. It leaves the range untouched when a bound is null
 * or when the result would fall outside the allowed limits.
 */
package app.fifo;

import java.util.Date;

import app.watermark.DateLimits;
import chart.axis.math.GenericMath;
import app.util.Preconditions;

public class DateRange extends RangeBase<Date> {
    public DateRange() {
        super(DateLimits.MAX_DATE, DateLimits.MAX_DATE, GenericMath.dateMath);
    }

    public DateRange(RangeBase<Date> other) {
        super(other.min, other.max, GenericMath.dateMath);
    }

    @Override
    public void expand(double d, double d2) {
        // A null bound makes expand do nothing, so no span is computed from missing dates.
        if (!Preconditions.isNotNull(min) || !Preconditions.isNotNull(max)) {
            return;
        }
        long diff = getDiff().getTime();
        boolean zeroSpan = isZeroSpan();
        double maxTime = (double) max.getTime();
        // With min 1000, max 2000 and d = d2 = 0.5, the span of 1000 gives min 500 and max 2500;
        // when isZeroSpan is true with min = max = 1000 and factors of 0.1, the result is 900 and
        // 1100.
        long max_date = (long) (d2 * (zeroSpan ? max.getTime() : diff) + maxTime);
        long min_date = (long) (min.getTime() - d * (zeroSpan ? min.getTime() : diff));

        // Upper limit for the expanded maximum, in epoch milliseconds
        if (max_date > 315555177599999L || min_date < 0) {
            // Results outside the limits are rejected rather than clamped, so the previous bounds
            // remain.
            return;
        }
        // Negative factors can push min past max; swapping keeps min at or below max.
        if (min_date > max_date) {
            long temp = min_date;
            min_date = max_date;
            max_date = temp;
        }

        setBounds(new Date(min_date), new Date(max_date));
    }

    @Override
    public Range<Date> copy() {
        return new DateRange(this);
    }

    @Override
    public Object clone() {
        return new DateRange(this);
    }

    @Override
    public double getMinAsDouble() {
        // Exposes the epoch milliseconds as a double for numeric axis code.
        return (double) min.getTime();
    }

    @Override
    public double getMaxAsDouble() {
        return (double) max.getTime();
    }
}
