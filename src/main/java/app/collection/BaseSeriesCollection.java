/*
 * Base for modifier collections that get service attachment from ServicedCollection and listen for
 * item events. SeriesCollection sets renderManager on attach and clears it on detach.
 */
package app.collection;

import java.util.Collection;

import chart.listeners.ItemCollectionListener;
import chart.listeners.ItemListener;
import app.chart.gesture.ChartModifier;

public abstract class BaseSeriesCollection<T extends ChartModifier> extends ServicedCollection<T> implements ItemListener {

    public ItemCollectionListener renderManager;

    public BaseSeriesCollection() {
    }

    public BaseSeriesCollection(Collection<T> c) {
        super(c);
    }

}
