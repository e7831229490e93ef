package app.collection;

import app.chart.renderable.series.IRenderableSeries;
import o.i.c.observable.ObservableList;

/**
 * The wrapper class for the list of series
 */
public class AnnotationCollection extends ObservableList<IRenderableSeries> {
}
