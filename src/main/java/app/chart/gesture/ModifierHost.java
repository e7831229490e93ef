/*
 * Extends a chart modifier with the notifications a host delivers: annotation collection changes,
 * layout changes, render handles, series, holder and item events, and access to an axis.
 */
package app.chart.gesture;

import app.chart.HolderListener;
import app.chart.ItemsSink;
import app.chart.SeriesObserver;
import app.chart.annotation.Annotation;
import app.chart.axis.Axis;
import app.chart.errors.RenderHandle;
import o.i.c.observable.CollectionChangedEventArgs;

public interface ModifierHost extends ChartModifier, SeriesObserver, HolderListener, ItemsSink {

    void setDataSeries(CollectionChangedEventArgs<Annotation> v);

    void onLayoutChanged();

    Axis getAxis();

    void applyRenderHandle(RenderHandle handle);
}
