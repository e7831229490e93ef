/*
 * Holds a list of tooltip renderers built from renderable series through a mapping supplied by the
 * caller, plus a point that is reused between calls, and passes a chart style to every renderer in
 * the list at that moment.
 */
package app.chart.interaction;

import android.graphics.PointF;

import app.core.functional.Function;
import o.i.c.observable.ProjectedObservableList;
import chart.style.ChartStyle;
import chart.style.StyleConsumer;
import app.chart.renderable.series.IRenderableSeries;
import app.chart.tooltip.TooltipRenderer;

public class AnnotationGroup implements StyleConsumer {

    public final ProjectedObservableList<TooltipRenderer, IRenderableSeries> views;
    /**
     * Last pointer position; CompositeInteraction writes it on press and move.
     */
    public final PointF point = new PointF();

    public AnnotationGroup(Function<IRenderableSeries, TooltipRenderer> projection) {
        views = new ProjectedObservableList<>(projection);
    }

    @Override  public void applyStyle(ChartStyle style) {
        for (TooltipRenderer tooltip : views) {
            tooltip.applyStyle(style);
        }
    }

}
