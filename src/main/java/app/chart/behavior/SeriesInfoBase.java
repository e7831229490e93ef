/*
 * Shared fields for series info: the series it describes, fixed at construction, plus a type and a
 * label that subclasses reset in clear.
 */
package app.chart.behavior;

import app.chart.renderable.series.IRenderableSeriesCore;
import app.core.lifecycle.Clearable;

public abstract class SeriesInfoBase<T extends IRenderableSeriesCore>
  implements Clearable {

  public final T renderableSeries;

  public int seriesType;

  public String label;

  public SeriesInfoBase(T renderableSeries) {
    this.renderableSeries = renderableSeries;
  }

  @Override
  public abstract void clear();
}
