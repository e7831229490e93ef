/*
 * calculateNiceInterval scales a value into its decade, picks the first NICE_NUMBERS entry at or
 * above it, trims down to the lowest granularity step still at or above the value, and scales
 * back.
 */
package chart.axis.delta;

import app.watermark.Precision;
import app.fifo.DoubleRange;
import app.util.Preconditions;

public class NiceStepCalculator
{

	public static final double NICE_NUMBERS[] = new double[]{1, 2, 3, 5, 7, 11, 13, 17};
	public final double min;
	public final double max;
	public final DoubleRange helper;
	public final AxisDelta<Double> axisDelta;
	public final int minorsPerMajor;
	public final int majorTicks;


	public NiceStepCalculator (double min, double max, int minorsPerMajor, int majorTicks)
	{
		Preconditions.checkArgument(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");
		this.min = min;
		this.max = max;
		helper = new DoubleRange();
		axisDelta = new AxisDelta<>(0.0, 0.0);
		this.minorsPerMajor = minorsPerMajor;
		// Stored as one less than requested, with a floor of 1: 5 becomes 4, and 0 becomes 1.
		this.majorTicks = Math.max(majorTicks - 1, 1);
	}

	public final double calculateNiceInterval (final double value, boolean round)
	{
		// Zero, negative and NaN values keep exponent 0; an input of 0 returns 0, and NaN returns
		// 17 because no comparison holds and the loop ends on the last entry.
		final double exp10 = value > 0d ? Math.floor(Math.log10(value)) : 0d;
		final double pow10 = Math.pow(10, exp10);
		final double normalisedValue = Precision.roundToPlaces(value / pow10, 1, true);
		final double rounded = round ? Math.round(normalisedValue) : normalisedValue;
		double step = Double.NaN;
		for (double a : NICE_NUMBERS)
		{
			step = a;
			if (rounded <= step)
			{
				// Step down by the granularity until below the value, then go back up one step
				double granularity = 1d / Math.pow(2d, exp10);
				// Jump straight to the last whole granularity step at or above the value
				step -= Math.floor((step - rounded) / granularity) * granularity;
				// The second test stops the loop once granularity is too small to change step; a
				// normalised 3.5 starts at 5, jumps to 4, steps to 3, then goes back up to 4.
				while (rounded <= step && step - granularity < step)
				{
					step -= granularity;
				}
				step += granularity;
				break;
			}
		}

		return step * pow10;
	}
}
