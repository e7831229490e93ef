/*
 * Adds native resampling to the series base. Only ValuesDataSeries are accepted. Each resample
 * looks up a painter by the series' x and y value types and writes into the extended model's
 * buffers using the model's x range. The constructor installs a SeriesInfoProvider as the
 * renderer.
 */
package app.chart.renderable.series;

import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;

import java.util.Map;

import app.chart.behavior.HitTestBase;
import app.chart.behavior.HitTester;
import app.chart.behavior.SeriesInfoProvider;
import app.chart.behavior.SeriesInfoProviderBase;
import app.chart.model.ExtendedSeriesModel;
import app.chart.model.RenderableSeriesModel;
import app.series.DataSeries;
import app.series.ValuesDataSeries;
import app.util.Preconditions;
import chart.axis.render.RenderMarker;
import chart.axis.render.SeriesPainter;
import chart.axis2.AxisAlignment;

public abstract class ResampledSeriesBase extends RenderableSeriesBase {

	/**
	 * this.renderer is still null at this point, so detach receives null. The comparison with a
	 * freshly made provider always holds, so the swap and the refresh always run.
	 */
	public ResampledSeriesBase(ExtendedSeriesModel renderContext,
								  HitTester strokeRenderer,
								  HitTestBase pointSeriesRenderer) {
		super(renderContext, strokeRenderer, pointSeriesRenderer);
		final SeriesInfoProvider renderer = new SeriesInfoProvider();
		final SeriesInfoProviderBase currentRenderer = this.renderer;
		if (currentRenderer != renderer) {
			Preconditions.detach(this, currentRenderer);
			this.renderer = renderer;
			Preconditions.attach(this, renderer);
			refresh();
		}
	}

	/**
	 * Any other type makes setDataSeries throw.
	 */
	@Override
	public final boolean isValidDataSeries(DataSeries dataSeries) {
		return dataSeries instanceof ValuesDataSeries;
	}

	/**
	 * Runs under the model's write lock taken by onAxesChanged. The painter receives the model's
	 * x, aux-x and index buffers as output, the source x and y values, the model's point state,
	 * the x range's reversal flag, index, min and max, and the series' sorted and fixed-size
	 * flags.
	 */
	@Override
	public void resampleAndRender(RenderableSeriesModel model,
						   DataSeries<?, ?> series,
						   AxisAlignment resamplingMode,
						   RenderMarker marker) throws Exception {
		final ExtendedSeriesModel renderContext = (ExtendedSeriesModel) model;
		final ValuesDataSeries<?,?> dataSeries = (ValuesDataSeries<?,?>) series;
		final Class xType = dataSeries.getXType();
		final Class yType = dataSeries.getYType();
		// Resamplers are registered by x type, then by y type
		final Map resamplers = NativePointResamplerFactory.b.get(xType);
		final SeriesPainter resampler = resamplers != null ? (SeriesPainter) resamplers.get(yType) : null;

		resampler.drawSeries(
				new Point2DSeries(renderContext.xValues, renderContext.auxXValues, renderContext.indexValues),
				dataSeries.getXValues(),
				dataSeries.getYValues(),
				resamplingMode,
				renderContext.pointState,
				renderContext.xRange.isReversed(),
				dataSeries.isSorted(),
				dataSeries.isFixedSize(),
				renderContext.xRange.getIndex(),
				renderContext.xRange.getMin(),
				renderContext.xRange.getMax());
	}
}
