/*
 * Delegates label formatting to an inner formatter that createFormatter picks for the current
 * scale mode, and applySettings rebuilds it only when the target's mode changes.
 */
package chart.axis.label;

import app.chart.axis.AxisLabelHost;
import app.chart.axis.AxisScaleMode;
import app.chart.axis.RenderableSeries;

public abstract class AbstractLabelFormatter<T extends AxisLabelHost> implements LabelFormatter
{

	public LabelFormatter<T> formatter;
	public AxisScaleMode labelMode;

	public abstract LabelFormatter<T> createFormatter (AxisScaleMode labelMode);

	public AbstractLabelFormatter ()
	{
		AxisScaleMode defaultMode = AxisScaleMode.None;
		labelMode = defaultMode;
		// This runs the subclass's createFormatter before any subclass field initialisers, so
		// implementations must not depend on their own fields.
		formatter = createFormatter(defaultMode);
	}

	// Apply any label settings based on the target
	@Override
	public void applySettings (RenderableSeries target)
	{
		// A target that is not an AxisLabelHost fails this cast with ClassCastException.
		T type = (T) target;
		AxisScaleMode newMode = type.getLabelMode();
		if (labelMode != newMode)
		{
			formatter = createFormatter(newMode);
			labelMode = newMode;
		}
		formatter.applySettings(type);
	}

	@Override
	public CharSequence formatSecondary (double value)
	{
		return formatter.formatSecondary(value);
	}

	@Override
	public CharSequence formatPrimary (double value)
	{
		return formatter.formatPrimary(value);
	}

}
