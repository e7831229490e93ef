/*
 * Holds the two float buffers an axis fills with tick pixel positions; clear empties both while
 * keeping the same instances.
 */
package chart.axis.values;

import com.ixvevio.core.model.FloatValues;

import app.core.lifecycle.Clearable;

public final class FloatValuesPair implements Clearable
{

	public final FloatValues xValues;
	public final FloatValues yValues;


	public FloatValuesPair ()
	{
		xValues = new FloatValues();
		yValues = new FloatValues();
	}

	@Override
	public void clear ()
	{
		xValues.clear();
		yValues.clear();
	}

}
