/*
 * Chart component with a label list that subclasses refill in update; the list field is final, so
 * held references stay valid.
 */
package chart.axis.label;

import chart.axis.ChartComponent;
import chart.axis.Updatable;
import app.chart.axis.RenderableSeries;

import java.util.ArrayList;

public abstract class LabelledAxis<T extends RenderableSeries> extends ChartComponent<T> implements Updatable
{

	public final ArrayList<CharSequence> labels = new ArrayList<>();
	public LabelledAxis (Class<T> tClass)
	{
		super(tClass);
	}


}
