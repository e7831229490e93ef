package chart.axis.delta;

/**
 * Has no members and serves only as a common supertype for deltas.
 */
public abstract class AxisDeltaBase
{
	// marker class
}
