/*
 * Fluent setters for a renderable series held in the inherited renderableSeriesCore, each
 * returning the builder; DefaultRenderableSeriesBuilder starts from a new LineSeries.
 */
package app.chart.builder;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.chart.renderable.series.LineSeries;
import app.chart.renderable.series.RenderableSeriesBase;
import app.render.brush.ColorFill;
import app.series.DataSeries;

public abstract class RenderableSeriesBuilder<TRenderableSeries extends RenderableSeriesBase, TBuilder extends RenderableSeriesBuilder<TRenderableSeries, TBuilder>> extends chart.builder.RenderableSeriesBuilder<TRenderableSeries, TBuilder>
{
	/**
	 * Stores a ColorFill marker style whose size is converted from dp to pixels with the display
	 * density, so size 4 at density 2.5 gives 10 px.
	 */
	public TBuilder addPointMarker(int color, float size, boolean fill)
	{
		var markerStyle = ((RenderableSeriesBase)renderableSeriesCore).markerStyle;
		markerStyle.setValue(new ColorFill(color, fill, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics), null));
		return self();
	}

	public RenderableSeriesBuilder(TRenderableSeries renderableSeries, DisplayMetrics displayMetrics) {
		super(renderableSeries, displayMetrics);
	}

	public  TBuilder setDataSeries(DataSeries dataSeries) {
		((RenderableSeriesBase)renderableSeriesCore).setDataSeries(dataSeries);
		return (TBuilder) this;
	}

	public static class DefaultRenderableSeriesBuilder
			extends RenderableSeriesBuilder
	{
		public DefaultRenderableSeriesBuilder(DisplayMetrics displayMetrics) {
			super(new LineSeries(), displayMetrics);
		}

		@Override
		public chart.builder.RenderableSeriesBuilder self() {
			return this;
		}
	}

	/**
	 * The given text is written to the series' defaultYAxisId value, not to a name field.
	 */
	public  TBuilder setSeriesName(String fromHtml)
	{
		((RenderableSeriesBase)renderableSeriesCore).defaultYAxisId.setValue(fromHtml);
		return self();
	}
}
