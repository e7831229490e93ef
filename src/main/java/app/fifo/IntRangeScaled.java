package app.fifo;

import chart.axis.math.GenericMath;

public class IntRangeScaled extends NumericRange<Integer>
{
	public IntRangeScaled()
	{
		super(0, 0, GenericMath.integerMath);
	}

	public IntRangeScaled(final IntRangeScaled rhs)
	{
		super(rhs, GenericMath.integerMath);
	}

	@Override
	public Range<Integer> copy()
	{
		return new IntRangeScaled(this);
	}
	/**
	 * Clones the contents of the RangeBase onto another RangeBase
	 */
	@Override
	public Object clone()
	{
		return new IntRangeScaled(this);
	}

	/**
	 * Expand the Range by a certain factor
	 *
	 * @param positiveGrowFactor The factor to move the lower bound by
	 * @param negativeGrowFactor The factor to move the upper bound by
	 */
	@Override
	public void expand(double positiveGrowFactor, double negativeGrowFactor)
	{
		final int diff = getDiff().intValue();
		final int oldMin = min.intValue();
		final int oldMax = max.intValue();

		// With a zero diff each bound is scaled by its own value
		final int newMin = oldMin - (int) ((diff == 0 ? (double) oldMin : diff) * positiveGrowFactor);
		final int newMax = oldMax + (int) ((diff == 0 ? (double) oldMax : diff) * negativeGrowFactor);
		this.setBounds(newMin, newMax);
	}
}
