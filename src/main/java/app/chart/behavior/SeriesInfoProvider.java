/*
 * Default provider for resampled series. createSeriesInfo delegates to createLabelledSeriesInfo,
 * so a subclass that overrides only the latter changes both results.
 */
package app.chart.behavior;

import app.chart.renderable.series.ResampledSeriesBase;

public class SeriesInfoProvider
  extends SeriesInfoProviderBase {

  public SeriesInfoProvider() {
    super(ResampledSeriesBase.class);
  }

  @Override
  public SeriesInfo createSeriesInfo() {
    return this.createLabelledSeriesInfo();
  }

  public LabelledSeriesInfo<? extends ResampledSeriesBase> createLabelledSeriesInfo() {
    return new LabelledSeriesInfo<>((ResampledSeriesBase) this.service);
  }
}
