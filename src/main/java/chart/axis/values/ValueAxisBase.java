/*
 * Value axis bound to any RenderableSeries, owning one FloatValuesPair that update methods refill
 * each time.
 */
package chart.axis.values;

import chart.axis.ChartComponent;
import app.chart.axis.RenderableSeries;

public abstract class ValueAxisBase extends ChartComponent<RenderableSeries> implements ChartUpdatable
{

	public final FloatValuesPair buffers = new FloatValuesPair();

	public ValueAxisBase ()
	{
		super(RenderableSeries.class);
	}

}
