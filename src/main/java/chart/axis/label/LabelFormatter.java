/*
 * Formats axis values as primary or secondary labels after reading settings from a series.
 */
package chart.axis.label;

import app.chart.axis.RenderableSeries;

public interface LabelFormatter<T extends RenderableSeries>
{
	void applySettings (T settings);

	CharSequence formatSecondary (double value);

	CharSequence formatPrimary (double value);

}
