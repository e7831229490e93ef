package app.fifo;

import chart.axis.math.GenericMath;

public class LongRange extends NumericRange<Long>
{
	public LongRange()
	{
		super((long) 0, (long) 0, GenericMath.longMath);
	}

	public LongRange(final LongRange rhs)
	{
		super(rhs, GenericMath.longMath);
	}

	@Override
	public Range<Long> copy()
	{
		return new LongRange(this);
	}

	/**
	 * Clones the contents of the RangeBase onto another RangeBase
	 */
	@Override
	public Object clone()
	{
		return new LongRange(this);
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
		final long diff = getDiff().longValue();
		final long oldMin = min.longValue();
		final long oldMax = max.longValue();

		// With a zero diff each bound is scaled by its own value
		final long newMin = oldMin - (long) ((diff == 0L ? (double) oldMin : diff) * positiveGrowFactor);
		final long newMax = oldMax + (long) ((diff == 0L ? oldMax : diff) * negativeGrowFactor);
		this.setBounds(newMin, newMax);
	}
}
