/*
 * Rebuilds the label list from the target's major ticks on each update, reapplying formatter
 * settings under the write lock while formatLabel reads under the read lock.
 */
package chart.axis.label;

import chart.axis.ticks.TickBuffer;
import app.chart.axis.AxisLabelHost;
import com.ixvevio.core.model.DoubleValues;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DefaultLabelledAxis extends LabelledAxis<AxisLabelHost>
{

	public final ReadWriteLock lock = new ReentrantReadWriteLock();
	public final LabelFormatter formatter;

	public DefaultLabelledAxis ()
	{
		super(AxisLabelHost.class);

		formatter = new ModeLabelFormatter();
	}

	public CharSequence formatLabel (double value)
	{
		lock.readLock().lock();
		try
		{
			return formatter.formatPrimary(value);
		}
		finally
		{
			lock.readLock().unlock();
		}

	}

	@Override
	public void update ()
	{
		// A target must be bound first; with none, applySettings fails on the null target.
		lock.writeLock().lock();
		try
		{
			//Trigger a possible update of the formatter
			formatter.applySettings(target);
		}
		finally
		{
			lock.writeLock().unlock();
		}
		List<CharSequence> labels = this.labels;
		// The list is cleared on every update, so a hidden axis, or one without major ticks, ends
		// with no labels.
		labels.clear();
		TickBuffer buffer = target.getLabelStyleSource().tickBuffer;
		DoubleValues tickValues = buffer.majorTicks;
		boolean shouldDraw = tickValues.size() > 0 && target.isTickLabelVisible();
		if (shouldDraw)
		{
			int count = tickValues.size();
			double[] values = tickValues.getItemsArray();
			// formatLabel takes the read lock again; the reentrant lock lets this thread hold it
			// twice.
			lock.readLock().lock();
			try
			{
				for (int index = 0; index < count; index++)
				{
					labels.add(formatLabel(values[index]));
				}
			} finally
			{
				lock.readLock().unlock();
			}
		}
	}



}
