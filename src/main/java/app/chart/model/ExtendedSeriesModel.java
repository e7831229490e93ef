/*
 * Adds a second pair of buffers: aux x values are mapped through yRange into aux y screen
 * coordinates, next to the base x transform. Both are cleared and disposed along with the base
 * buffers.
 */
package app.chart.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class ExtendedSeriesModel extends BaseSeriesModel {
  public final DoubleValues auxXValues = new DoubleValues();

  public final FloatValues auxYValues = new FloatValues();

  @Override
  public void dispose() {
    super.dispose();

    this.auxXValues.disposeItems();
    this.auxYValues.disposeItems();
  }

  @Override
  public void clear() {
    super.clear();

    this.auxXValues.clear();
    this.auxYValues.clear();
  }

  @Override
  public void updateValues(int size) {
    super.updateValues(size);

    // Sized like yValues, so the two screen arrays share indexes.
    this.auxYValues.setSize(size);
    this.yRange.transformArray(
      this.auxXValues.getItemsArray(),
      this.auxYValues.getItemsArray(),
      size);
  }
}
