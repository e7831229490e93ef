/*
 * Declares the full chart surface contract. It joins the zoom-scroll, chart view and surface roles
 * with access to the x and y axis collections, annotation overlay and underlay, series collections
 * and area styling, layout and viewport managers, and the render surface.
 */
package app.chart;

import app.chart.annotation.AnnotationOptions;
import app.core.lifecycle.Surface;
import app.core.lifecycle.ViewComponent;
import app.chart.axis.SelectableSeries;
import app.collection.AnnotationCollection;
import app.collection.AxisCollection;
import app.collection.RenderableCollection;
import app.layout.LayoutManager;
import app.render.brush.AbstractFill;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.RenderSurface;
import app.render.brush.StrokeBrush;
import app.viewport.ViewportManager;

public interface ChartSurface extends ZoomScrollable, ChartView, Surface {
	android.graphics.drawable.Drawable getBackground();

	/**
	 * Maps a point into the coordinate space of dest.
	 */
	boolean translatePoint(android.graphics.PointF point, ViewComponent dest);

	/**
	 * Paired with removeSeriesLayer to add or drop a selectable series layer on the surface.
	 */
	void addSeriesLayer(SelectableSeries selectableSeries);

	void removeSeriesLayer(SelectableSeries selectableSeries);

	AnnotationOptions getAnnotationOverlaySurface();

	AnnotationOptions getAnnotationUnderlaySurface();

	RenderableCollection getAnnotations();

	LayoutManager getLayoutManager();

	RenderSurface getRenderSurface();

	AnnotationCollection getRenderableSeries();

	FullModifierSurface getRenderableSeriesArea();

	StrokeBrush getRenderableSeriesAreaBorderStyle();

	AbstractFill getRenderableSeriesAreaFillStyle();

	ViewportManager getViewportManager();

	AxisCollection getXAxes();

	AxisCollection getYAxes();

	/**
	 * Draws the series using the given render context and factory.
	 */
	void renderSeries(RenderContext renderContext, RenderFactory renderFactory, int i);
}
