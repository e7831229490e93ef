package app.fifo;

import chart.axis.math.GenericMath;

public class IntRange extends NumericRange<Integer>
{
	public IntRange()
	{
		super(0, 0, GenericMath.integerMath);
	}

	@Override
	public boolean isDefined()
	{
		return super.isDefined() && (min.intValue() >= 0) && (max.intValue() >= 0);
	}

	public IntRange(final IntRange rhs)
	{
		super(rhs, GenericMath.integerMath);
	}

	@Override
	public Range<Integer> copy()
	{
		return new IntRange(this);
	}

	/**
	 * Clones the contents of the RangeBase onto another RangeBase
	 */
	@Override
	public Object clone()
	{
		return new IntRange(this);
	}

	/**
	 * Expand the Range by a certain fraction
	 *
	 * @param positiveGrowFactor The fraction to move the lower bound by
	 * @param negativeGrowFactor The fraction to move the upper bound by
	 */
	@Override
	public void expand(double positiveGrowFactor, double negativeGrowFactor)
	{
		final int diff = getDiff().intValue();
		final boolean zeroSpan = isZeroSpan();
		// With a zero span, each bound grows by a fraction of its own value, and the cast truncates
		// toward zero. Example: 10..20 with factors 0.1 gives 9..22.
		final int invMin = min.intValue() - (int) (positiveGrowFactor * (zeroSpan ? min.intValue() : diff));
		final int invMax = max.intValue() + (int) (negativeGrowFactor * (zeroSpan ? max.intValue() : diff));
		// Reordering keeps newMin no greater than newMax, even with negative factors.
		final int newMin = Math.min(invMin, invMax);
		final int newMax = Math.max(invMin, invMax);

		this.setBounds(newMin, newMax);
	}
}
