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
        Float center = getMid();
        boolean finite = isFinite();

        // If isFinite() is false, both offsets scale by getMid(). For example, min 2, max 6,
        // getMid() 4 and factors 0.1 give bounds 1.6 and 6.4.
        float min = finite ? this.min : center;
        float newMin = this.min - min * (float) minValue;

        float max = finite ? this.max : center;
        float newMax = this.max + max * (float) maxValue;

        setBounds(newMin, newMax);
    }

    @Override
    public Range<Float> copy() {
        return new FloatRange(this);
    }

    @Override
    public boolean isFinite() {
        // Depends only on the mid value, never on min or max directly.
        return Precision.isZero(getMid().floatValue());
    }
}
