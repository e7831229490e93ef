/*
 * Numeric range base that hands its bounds and a NumericOps to RangeBase and reads both bounds as
 * doubles through Number.doubleValue.
 */
package app.fifo;

import chart.axis.math.NumericOps;

/** Base class for numeric range implementations */
public abstract class NumericRange<T extends Number & Comparable<T>> extends RangeBase<T>
{
	/**
	 * Only the bounds of other are copied. The ops always come from the argument.
	 */
	public NumericRange(NumericRange<T> other, NumericOps<T> mathOps)
	{
		super(other.min, other.max, mathOps);
	}

	public NumericRange(T min, T max, NumericOps<T> mathOps)
	{
		super(min, max, mathOps);
	}

	@Override
	public final double getMaxAsDouble()
	{
		return max.doubleValue();
	}

	@Override
	final public double getMinAsDouble()
	{
		return min.doubleValue();
	}
}
