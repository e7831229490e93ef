/*
 * Wraps one DecimalFormat instance that callers lock on while repatterning or formatting.
 */
package chart.axis.label;

import java.text.DecimalFormat;

public final class DecimalFormatHolder
{
	public final DecimalFormat format = new DecimalFormat();
}
