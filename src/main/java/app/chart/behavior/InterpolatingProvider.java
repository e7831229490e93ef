/*
 * Provider whose two factory methods both build interpolating series info for the bound service,
 * so labels show values interpolated at the touch x.
 */
package app.chart.behavior;

import app.chart.renderable.series.ResampledSeriesBase;

public class InterpolatingProvider extends SeriesInfoProvider {
  @Override
  public SeriesInfo createSeriesInfo() {
    return new InterpolatedSeriesInfo((ResampledSeriesBase) this.service);
  }

  @Override
  public LabelledSeriesInfo<? extends ResampledSeriesBase> createLabelledSeriesInfo() {
    return new InterpolatedSeriesInfo((ResampledSeriesBase) this.service);
  }
}
