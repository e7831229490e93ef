/*
 * Fills the same buffers as ConvertingValueAxis, minor ticks to xValues and major ticks to
 * yValues, but converts each tick separately with transformValue.
 */
package chart.axis.values;

import chart.axis.mapping.AxisMapper;
import chart.axis.ticks.TickBuffer;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public final class DoubleToFloatAxis extends ValueAxisBase implements ChartUpdatable
{

	public DoubleToFloatAxis ()
	{
	}

	@Override
	public void update ()
	{
		TickBuffer buffer = target.getLabelStyleSource().tickBuffer;
		AxisMapper axisInfo = target.getCoordinateCalculator();
		FloatValuesPair buffers = this.buffers;
		convertValues(buffers.xValues, buffer.minorTicks, axisInfo);
		convertValues(buffers.yValues, buffer.majorTicks, axisInfo);
	}

	public static void convertValues (FloatValues dstValues, DoubleValues srcValues, AxisMapper axisMapper)
	{
		int len = srcValues.size();
		// The destination takes the source size, so three ticks give three positions, and an empty
		// source empties the buffer without calling the mapper.
		dstValues.setSize(len);
		double[] srcArray = srcValues.getItemsArray();
		float[] dstArray = dstValues.getItemsArray();
		for (int i = 0; i < len; i++)
		{
			float posY = axisMapper.transformValue(srcArray[i]);
			dstArray[i] = posY;
		}


	}

}
