/*
 * Series info that fills in a value interpolated at the touch x between the nearest defined points
 * on each side. After the base update, it looks up the interpolation model and finds the previous
 * and next indexes whose aux y is not NaN. It then computes a screen y from them, stores the point
 * position, and maps both coordinates back to data units for the label.
 */
package app.chart.behavior;

import app.chart.model.InterpolationSeriesModel;
import chart.axis.mapping.AxisMapper;
import app.chart.renderable.series.ResampledSeriesBase;
import app.series.DataSeries;
import app.series.ValuesDataSeries;
import app.util.Preconditions;

import com.ixvevio.core.model.FloatValues;

public class InterpolatedSeriesInfo
  extends LabelledSeriesInfo<ResampledSeriesBase> {

  public InterpolatedSeriesInfo(ResampledSeriesBase series) {
    super(series);
  }

  @Override
  public void update(
    HitTestInfo info,
    boolean isHit) {

    super.update(info, isHit);

    // On a miss only the base update applies.
    if (!isHit)
      return;

    DataSeries series =
      (ValuesDataSeries) this.renderableSeries.dataSeries;

    InterpolationSeriesModel model = Preconditions.findModel(
      this.renderableSeries.renderContext,
      InterpolationSeriesModel.class);

    if (info.isEmpty == false &&
        model != null &&
        series != null) {

      boolean isAreaFill = model.isAreaFill;
      float x = info.position.x;
      FloatValues yValues = model.yValues;
      FloatValues auxYValues = model.auxYValues;
      int index = info.index;

      // closest point at or before x that has a defined value
      int previous;
      if (yValues.size() >= 2) {
        // yValues holds screen x. For screen xs 10, 20, 30, x = 25 and index 1, 20 < 25, so
        // previous is 1; at x = 20 it would be 0.
        previous = yValues.get(index) < x
          ? index
          : index - 1;

        if (previous >= 0) {
          boolean isNaN = Float.isNaN(auxYValues.get(previous));
          if (model.isSorted) {
            // Only a sorted model steps back over NaN gaps; an unsorted one keeps the NaN point,
            // which then discards it.
            while (isNaN && previous > 0) {
              --previous;
              isNaN = Float.isNaN(auxYValues.get(previous));
            }
          }
          if (isNaN) {
            previous = -1;
          }
        }
        else {
          previous = -1;
        }
      }
      else {
        previous = -1;
      }

      // closest point after x that has a defined value
      int size = yValues.size();
      int next;
      if (size >= 2) {
        // Mirror of the search above. With screen xs 10, 20, 30, x = 25 and index 1, next is 2.
        next = yValues.get(index) > x
          ? index
          : index + 1;

        if (next < size) {
          boolean isNaN = Float.isNaN(auxYValues.get(next));
          if (model.isSorted) {
            while (isNaN && next < size - 1) {
              ++next;
              isNaN = Float.isNaN(auxYValues.get(next));
            }
          }
          if (isNaN) {
            next = -1;
          }
        }
        else {
          next = -1;
        }
      }
      else {
        next = -1;
      }

      // Both neighbours are needed. Otherwise pointPosition and labelValue keep what the base
      // update set.
      if (previous != -1 && next != -1) {

        float y0;
        // Area fill takes the y of the lower of the two indexes as a step value, with no
        // interpolation.
        if (isAreaFill) {
          if (next > previous) {
            y0 = auxYValues.get(previous);
          }
          else {
            y0 = auxYValues.get(next);
          }
        }
        else {
          float x1 = yValues.get(previous);
          float y1 = auxYValues.get(previous);
          float x2 = yValues.get(next);
          float y2 = auxYValues.get(next);
          // Linear interpolation. With (20, 100), (30, 200) and x = 25, y0 = 5 * 100 / 10 + 100 =
          // 150.
          y0 = (x - x1) * (y2 - y1) / (x2 - x1) + y1;
        }

        // When the x axis is not visible, the pair is stored swapped, as the base class also does.
        if (model.isEmpty()) {
          this.pointPosition.set(y0, x);
        }
        else {
          this.pointPosition.set(x, y0);
        }

        AxisMapper xRange = model.xRange;
        AxisMapper yRange = model.yRange;
        // inverseTransform maps screen units back to axis values; the y converter turns y3 into
        // the label.
        double x3 = xRange.inverseTransform(x);
        double y3 = yRange.inverseTransform(y0);
        Comparable xValue = (Comparable) series.getXConverter().fromDouble(x3);
        this.labelValue = (Comparable) series.getYConverter().fromDouble(y3);
      }
    }
  }
}
