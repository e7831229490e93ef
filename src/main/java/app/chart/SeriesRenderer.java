/*
 * Renders into a chart view using the given render context, factory and int argument.
 */
package app.chart;

import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;

public interface SeriesRenderer {
	void render(ChartView chartView, RenderContext renderContext, RenderFactory renderFactory, int i);
}
