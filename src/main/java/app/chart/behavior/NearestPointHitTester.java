/*
 * Finds the resampled point nearest to a touch x. It records that point's resampled index, its
 * data index and the touch position in info.
 */
package app.chart.behavior;

import app.chart.model.BaseSeriesModel;
import chart.axis2.RoundingMode;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;

public abstract class NearestPointHitTester<T extends BaseSeriesModel>
  extends HitTestBase<T> {

  public NearestPointHitTester(Class<T> modelType) {
    super(modelType);
  }

  @Override
  public void findNearestHit(
    HitTestInfo info,
    float x,
    float y) {

    FloatValues yValues = this.model.yValues;
    // Search over the screen x coordinates with RoundingMode.Nearest, passing needsReset; a result
    // of -1 leaves info untouched.
    int index = SciListUtil.a_4.h(
      yValues.getItemsArray(),
      0,
      yValues.size(),
      this.model.needsReset,
      x,
      RoundingMode.Nearest);

    T series = this.model;
    if (index != -1) {
      // indexValues maps a resampled index back to its index in the data series.
      int valueIndex = series.indexValues.get(index);
      info.position.set(x, y);
      info.valueIndex = valueIndex;
      info.index = index;
      info.isEmpty = valueIndex == -1 && index == -1;
    }
  }
}
