/*
 * Takes collection-change arguments over renderable series cores to add or remove the listed
 * items, and can reset.
 */
package app.chart;

import app.chart.renderable.series.IRenderableSeriesCore;
import o.i.c.observable.CollectionChangedEventArgs;

public interface ItemsSink {
	void addItems(CollectionChangedEventArgs<? extends IRenderableSeriesCore> collectionChangedEventArgs);

	void removeItems(CollectionChangedEventArgs<? extends IRenderableSeriesCore> collectionChangedEventArgs);

	void reset();
}
