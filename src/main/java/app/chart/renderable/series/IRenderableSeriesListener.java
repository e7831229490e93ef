/*
 * A callback that RenderableSeriesCore invokes, passing itself, when an axis-change notifier
 * reports a change.
 */
package app.chart.renderable.series;

public interface IRenderableSeriesListener {

    void onSeriesChanged(IRenderableSeriesCore renderableSeries);
}
