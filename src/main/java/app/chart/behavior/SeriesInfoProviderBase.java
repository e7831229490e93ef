/*
 * Base for factories of series info objects. It binds to a renderable series of serviceClass
 * through ServiceBinding, and subclasses hand that bound service to each info they create.
 */
package app.chart.behavior;

import app.chart.renderable.series.IRenderableSeries;
import app.chart.renderable.series.ServiceBinding;
import app.core.lifecycle.ServiceBinder;

public abstract class SeriesInfoProviderBase<
  TRenderableSeries extends IRenderableSeries,
  TSeriesInfo extends SeriesInfo<? extends TRenderableSeries>>
  extends ServiceBinding<TRenderableSeries>
  implements ServiceBinder {

  public SeriesInfoProviderBase(Class<TRenderableSeries> serviceClass) {
    super(serviceClass);
  }

  public abstract TSeriesInfo createSeriesInfo();
}
