/*
 * Formats values with two DecimalFormat patterns taken from the series name and id, locking each
 * format while it is repatterned or used.
 */
package chart.axis.label;

import app.chart.axis.RenderableSeries;
import app.util.Preconditions;

public class PatternLabelFormatter<T extends RenderableSeries> implements LabelFormatter<T>
{
	public final DecimalFormatHolder primaryFormat = new DecimalFormatHolder();
	public final DecimalFormatHolder secondaryFormat = new DecimalFormatHolder();

	@Override
	public void applySettings (T settings)
	{
		String primaryPattern = settings.getSeriesName();
		String secondaryPattern = settings.getSeriesId();
		if (Preconditions.isNullOrEmpty(primaryPattern))
		{
			// A null or empty name falls back to 0.###, so 1/3 prints as 0.333 with the locale's
			// decimal separator.
			primaryPattern = "0.###";
		}
		if (Preconditions.isNullOrEmpty(secondaryPattern))
		{
			secondaryPattern = primaryPattern;
		}
		synchronized (primaryFormat.format)
		{
			// A malformed pattern makes applyPattern throw IllegalArgumentException; a bad
			// secondary pattern leaves the primary one already changed.
			primaryFormat.format.applyPattern(primaryPattern);
		}
		synchronized (secondaryFormat.format)
		{
			secondaryFormat.format.applyPattern(secondaryPattern);
		}

	}

	@Override
	public CharSequence formatSecondary (double value)
	{
		synchronized (secondaryFormat.format)
		{
			return secondaryFormat.format.format(value);
		}
	}

	@Override
	public CharSequence formatPrimary (double value)
	{
		synchronized (primaryFormat.format)
		{
			return primaryFormat.format.format(value);
		}

	}

}
