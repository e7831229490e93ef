package app.collection;

import app.chart.annotation.Annotation;
import o.i.c.observable.ObservableList;

/**
 * The wrapper class for the list of Annotations
 */
public class RenderableCollection extends ObservableList<Annotation> {
}
