package chart.axis.label;

import app.chart.axis.AxisLabelHost;
import app.chart.axis.AxisScaleMode;

public class ModeLabelFormatter extends AbstractLabelFormatter<AxisLabelHost>
{

	@Override
	public LabelFormatter<AxisLabelHost> createFormatter (AxisScaleMode mode)
	{
		// Down and Up superscript the exponent, and only Down writes it as x10. Every other mode
		// uses a plain pattern.
		switch (mode)
		{
			case E:
			{
				return new SuperscriptLabelFormatter<>(true);
			}
			case LogarithmicBase:
			{
				return new SuperscriptLabelFormatter<>(false);
			}
			case None:
			{
				//fallthrough
			}
			default:
			{
				return new PatternLabelFormatter<>();
			}
		}
	}
}
