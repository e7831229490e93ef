/*
 * Receives added and removed axes as collection-change arguments, plus start and stop lifecycle
 * callbacks.
 */
package app.chart;

import app.chart.axis.Axis;
import o.i.c.observable.CollectionChangedEventArgs;

public interface SeriesObserver {
	void addSeries(CollectionChangedEventArgs<Axis> collectionChangedEventArgs);

	void onStart();

	void onStop();

	void removeSeries(CollectionChangedEventArgs<Axis> collectionChangedEventArgs);
}
