/*
 * Snapshot of one series at a hit. update copies the z index, series name, data point index and
 * selection from the series and the hit info; clear returns all of them to unset. Subclasses fill
 * pointPosition.
 */
package app.chart.behavior;

import android.graphics.PointF;

import app.chart.renderable.series.IRenderableSeries;
import app.series.DataSeries;

public class SeriesInfo<T extends IRenderableSeries>
  extends SeriesInfoBase<T>
  implements SeriesInfoSource {

  public final PointF pointPosition = new PointF();

  /**
   * Data series index of the hit point, -1 when unset.
   */
  public int pointIndex = -1;

  public boolean isSelected;

  public SeriesInfo(T renderableSeries) {
    super(renderableSeries);
  }

  @Override
  public void update(
    HitTestInfo info,
    boolean isHit) {

    // seriesType stores the series z index.
    this.seriesType = this.renderableSeries.getZIndex();
    DataSeries dataSeries = this.renderableSeries.getDataSeries();
    if (dataSeries != null) {
      this.label = dataSeries.getSeriesName();
      dataSeries.getSeriesType();
    }
    else {
      // Cleared when there is no data series, so a name from an earlier series is not kept.
      this.label = null;
    }

    this.pointIndex = info.valueIndex;
    this.isSelected = info.isHighlighted;
  }

  @Override
  public T getRenderableSeries() {
    return this.renderableSeries;
  }

  @Override
  public void clear() {
    this.seriesType = 0;
    this.label = null;
    this.pointPosition.set(Float.NaN, Float.NaN);
    this.pointIndex = -1;
    this.isSelected = false;
  }
}
