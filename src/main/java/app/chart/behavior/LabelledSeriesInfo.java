/*
 * Series info with a label value. After the base update it reads the y value at pointIndex from
 * the data series. It then sets the point position from the model's screen coordinates at the hit
 * index.
 */
package app.chart.behavior;

import app.chart.model.ExtendedSeriesModel;
import app.chart.renderable.series.ResampledSeriesBase;
import app.series.ValuesDataSeries;

public class LabelledSeriesInfo<TRenderableSeries extends ResampledSeriesBase>
  extends SeriesInfo<TRenderableSeries> {

  public LabelledSeriesInfo(TRenderableSeries renderableSeries) {
    super(renderableSeries);
  }

  /**
   * Data-space y of the hit point; null before any update and after clear.
   */
  public Comparable<?> labelValue;

  @Override
  public void update(
    HitTestInfo info,
    boolean isHit) {

    super.update(info, isHit);

    ValuesDataSeries series = (ValuesDataSeries)
      this.renderableSeries.dataSeries;

    if (series != null) {
      // pointIndex is the data series index from info.valueIndex, while the model arrays below are
      // read at info.index, the resampled index.
      Comparable xValue = (Comparable) series.getXValues().get(this.pointIndex);
      this.labelValue = (Comparable) series.getYValues().get(this.pointIndex);

      ExtendedSeriesModel model = (ExtendedSeriesModel)
        this.renderableSeries.renderContext;

      // When the x axis is not visible, the screen pair is stored swapped.
      if (model.isEmpty()) {
        this.pointPosition.set(
          model.auxYValues.get(info.index),
          model.yValues.get(info.index));
      }
      else {
        this.pointPosition.set(
          model.yValues.get(info.index),
          model.auxYValues.get(info.index));
      }
    }
  }

  @Override
  public void clear() {
    super.clear();

    this.labelValue = null;
  }
}
