/*
 * Service-binding series type that declares no further methods of its own.
 */
package app.chart.axis;

import app.core.lifecycle.ServiceBinder;

public interface TaggedSeries extends ServiceBinder {

}
