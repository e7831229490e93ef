/*
 * Holds a numeric range with Double bounds, using GenericMath.doubleMath and starting at [0, 0].
 * It treats spans within Precision's zero tolerance as empty. expand pushes each bound outward by
 * a fraction of the span, or of the bound's own value when the span is empty, and keeps the result
 * ordered and non-degenerate.
 */
package app.fifo;

import app.watermark.Precision;
import chart.axis.math.GenericMath;

public class DoubleRange extends NumericRange<Double> {
    public DoubleRange() {
        super(Double.valueOf(0.0d), Double.valueOf(0.0d), GenericMath.doubleMath);
    }

    public DoubleRange(Double d, Double d2) {
        super(d, d2, GenericMath.doubleMath);
    }

    public DoubleRange(DoubleRange doubleRange) {
        super(doubleRange, GenericMath.doubleMath);
    }

    @Override
    public boolean isZeroSpan() {
        // Uses Precision.isZero so that spans within rounding error count as empty.
        return Precision.isZero(getDiff().doubleValue());
    }

    @Override
    public void expand(double d, double d2) {
        double diff = getDiff().doubleValue();
        boolean zeroSpan = isZeroSpan();
        // With min 2, max 4 and d = d2 = 0.5, the span is 2, so the bounds become 1 and 5; with an
        // empty span at 10 and factors of 0.1, they become 9 and 11.
        double newMin = min.doubleValue() - d * (zeroSpan ? min.doubleValue() : diff);
        double newMax = d2 *
                (zeroSpan ?
                        max.doubleValue() :
                        diff) + max.doubleValue();
        // Negative factors can invert the bounds, so they are swapped back into order.
        if (newMin >= newMax) {
            double temp = newMax;
            newMax = newMin;
            newMin = temp;
        }
        // An empty range at zero becomes [-1, 1]
        if (Precision.isZero(newMin - newMax) && Precision.isZero(newMin)) {
            // An empty span at zero would stay [0, 0] for any factors, because each bound is
            // expanded by its own value.
            newMin = -1.0;
            newMax = 1.0;
        }
        setBounds(newMin, newMax);
    }

    @Override
    public Range<Double> copy() {
        return new DoubleRange(this);
    }

    @Override
    public Object clone() {
        return new DoubleRange(this);
    }
}
