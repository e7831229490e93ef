/*
 * Converts the target's tick values to pixel positions in bulk through its coordinate calculator,
 * writing minor ticks into xValues and major ticks into yValues.
 */
package chart.axis.values;

import chart.axis.mapping.AxisMapper;
import chart.axis.ticks.TickBuffer;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class ConvertingValueAxis extends ValueAxisBase implements ChartUpdatable
{

	@Override
	public void update ()
	{
		TickBuffer buffer = target.getLabelStyleSource().tickBuffer;
		AxisMapper axisInfo = target.getCoordinateCalculator();
		DoubleValues minorTicks = buffer.minorTicks;
		DoubleValues majorTicks = buffer.majorTicks;
		int minorTicksCount = minorTicks.size();
		int majorTicksCount = majorTicks.size();
		FloatValues xValues = buffers.xValues;
		FloatValues yValues = buffers.yValues;
		// Both buffers are resized to the tick counts first because transformArray writes into
		// their backing arrays rather than appending.
		yValues.setSize(majorTicksCount);
		xValues.setSize(minorTicksCount);

		axisInfo.transformArray(minorTicks.getItemsArray(), xValues.getItemsArray(), minorTicksCount);
		axisInfo.transformArray(majorTicks.getItemsArray(), yValues.getItemsArray(), majorTicksCount);


	}
}
