package chart.axis;

import app.core.lifecycle.ServiceBinder;

/**
 * A component of the chart, which can be updated to a current state.
 */
public interface Updatable extends ServiceBinder
{

	/**
	 * Rebuild the current state
	 */
	void update ();


}
