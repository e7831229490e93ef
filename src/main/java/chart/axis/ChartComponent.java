/*
 * Binds a component to the RenderableSeries found through a ServiceLocator, cast to the subclass's
 * target class; clearing drops the target, and hasServiceLocator reports the attached flag.
 */
package chart.axis;

import app.core.services.ServiceLocator;
import app.chart.axis.RenderableSeries;
import app.util.Preconditions;

public abstract class ChartComponent<T extends RenderableSeries> implements Updatable
{

	public final Class<T> targetClass;
	public T target;
	public boolean attached;

	public ChartComponent (Class<T> tClass)
	{
		targetClass = tClass;
	}

	@Override
	public void setServiceLocator (ServiceLocator serviceLocator)
	{
		RenderableSeries newTarget = serviceLocator.getService(RenderableSeries.class);
		// Binding the same instance again returns early, so attached keeps its current value.
		if (target == newTarget)
		{
			return;
		}
		target = (T) Preconditions.checkedCast(newTarget, targetClass);
		attached = true;
	}

	@Override
	public void clearServiceLocator ()
	{
		target = null;
		attached = false;
	}

	@Override
	public final boolean hasServiceLocator ()
	{
		return attached;
	}

}
