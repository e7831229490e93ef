/*
 * Base for fluent series builders that keeps the series core being configured and the display
 * metrics. Subclasses implement self and bind TBuilder to their own type so calls can be chained.
 */
package chart.builder;

import android.util.DisplayMetrics;

import app.chart.renderable.series.RenderableSeriesCore;

public abstract class RenderableSeriesBuilder<TRenderableSeriesCore extends RenderableSeriesCore, TBuilder extends RenderableSeriesBuilder<TRenderableSeriesCore, TBuilder>> {

    public final DisplayMetrics displayMetrics;
    public final TRenderableSeriesCore renderableSeriesCore;

    public RenderableSeriesBuilder(final TRenderableSeriesCore renderableSeriesCore, DisplayMetrics displayMetrics) {
        this.renderableSeriesCore = renderableSeriesCore;
        this.displayMetrics = displayMetrics;
    }

    public abstract TBuilder self();
}
