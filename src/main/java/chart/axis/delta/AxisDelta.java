/*
 * Holds a minor and a major tick step with value equality and a hash built from both; hashCode
 * throws NullPointerException when either delta is null.
 */
package chart.axis.delta;

public class AxisDelta <T extends Comparable<T>>
{
	public T minorDelta;
	public T majorDelta;

	public AxisDelta (T minDelta, T majDelta)
	{
		minorDelta = minDelta;
		majorDelta = majDelta;
	}

	@Override public boolean equals (Object o)
	{
		if (this == o) return true;
		// The exact class comparison means a subclass instance never equals an AxisDelta.
		if (o == null || AxisDelta.class != o.getClass()) return false;

		AxisDelta<?> delta = (AxisDelta<?>) o;

		return minorDelta.equals(delta.minorDelta) && majorDelta.equals(delta.majorDelta);

	}

	@Override public int hashCode ()
	{
		int result = minorDelta.hashCode();
		result = 31 * result + majorDelta.hashCode();
		return result;
	}

	@Override public String toString ()
	{
		return "AxisDelta{" +
				"minorDelta=" + minorDelta +
				", majorDelta=" + majorDelta +
				'}';
	}

}
