/*
 * Factory context that creates axis and renderable-series builders from the Android context and
 * display metrics kept by its base class, with a public static field for a shared instance.
 */
package app.chart.builder;

import android.content.Context;

import chart.builder.ChartContextBase;

public final class ChartBuilder extends ChartContextBase
{
	public static ChartBuilder instance;

	public AxisBuilder.DefaultBuilder newAxisBuilder() {
		return new AxisBuilder.DefaultBuilder(this.context);
	}

	public RenderableSeriesBuilder.DefaultRenderableSeriesBuilder newRenderableSeriesBuilder() {
		return new RenderableSeriesBuilder.DefaultRenderableSeriesBuilder(displayMetrics);
	}

	public ChartBuilder(Context context) {
		super(context);
	}
}
