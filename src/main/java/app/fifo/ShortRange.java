/*
 * Short-valued range using GenericMath.shortMath for arithmetic; clone and copy both use the copy
 * constructor.
 */
package app.fifo;

import chart.axis.math.GenericMath;

public class ShortRange extends NumericRange<Short> {

    public ShortRange() {
        super((short) 0, (short) 0, GenericMath.shortMath);
    }

    public ShortRange(ShortRange xShortRange) {
        super(xShortRange, GenericMath.shortMath);
    }

    public Object clone() {
        return new ShortRange(this);
    }

    public Range<Short> copy() {
        return new ShortRange(this);
    }

    /**
     * Moves min down by span times minFactor and max up by span times maxFactor. With a zero span
     * each bound's own value is its delta, so 4..4 with both factors 0.5 gives 2..6. Results are
     * truncated to int, then to short.
     */
    public void expand(double minFactor, double maxFactor) {
        Short span = this.getDiff();
        double minDelta = (double) span.shortValue();
        double maxDelta = (double) span.shortValue();
        if (span == 0) {
            minDelta = (double) this.min;
            maxDelta = (double) this.max;
        }

        this.setBounds((short) ((int) ((double) this.min - minDelta * minFactor)), (short) ((int) ((double) this.max + maxDelta * maxFactor)));
    }

}
