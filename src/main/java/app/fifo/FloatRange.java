package app.fifo;

import chart.axis.math.GenericMath;
import app.watermark.Precision;

/**
 * Float specific {@link NumericRange} implementation
 *
 */
@SuppressWarnings("boxing")
public class FloatRange extends NumericRange<Float> {

    public FloatRange() {
        super(0f, 0f, GenericMath.floatMath);
    }

    public FloatRange(FloatRange range) {
        super(range, GenericMath.floatMath);
    }

    @Override
    public Object clone() {
        return new FloatRange(this);
    }

    @Override
    public void expand(final double minValue, final double maxValue) {
        Float span = getDiff();
        boolean zeroSpan = isZeroSpan();

        // If isZeroSpan() is false, both offsets scale by getDiff(), max minus min. For example, min
        // 2, max 6, getDiff() 4 and factors 0.1 give bounds 1.6 and 6.4.
        float min = zeroSpan ? this.min : span;
        float newMin = this.min - min * (float) minValue;

        float max = zeroSpan ? this.max : span;
        float newMax = this.max + max * (float) maxValue;

        setBounds(newMin, newMax);
    }

    @Override
    public Range<Float> copy() {
        return new FloatRange(this);
    }

    @Override
    public boolean isZeroSpan() {
        // Depends only on the span between min and max.
        return Precision.isZero(this.max - this.min);
    }
}
