package chart.axis.delta;

/**
 * Adds no members and is only a concrete subtype of AxisDeltaBase.
 */
public class DefaultAxisDelta extends AxisDeltaBase
{
	// marker class
}
