/*
 * Contract for a series model: it takes axis ranges, reports whether data falls in range, updates
 * its state, exposes a read-write lock, and can be cleared and disposed.
 */
package app.chart.model;

import chart.axis.mapping.AxisMapper;
import app.core.functional.Size;
import app.core.lifecycle.Clearable;
import app.core.lifecycle.Disposable;
import app.display.RwLockOps;
import app.fifo.ListFlags;
import app.series.DataSeries;

public interface RenderableSeriesModel
  extends Clearable, Disposable, ListFlags {
  AxisMapper getXRange();

  Size getYCalculator();

  AxisMapper getYRange();

  /**
   * In BaseSeriesModel this stores the indexes of the data in view and tells whether any exist.
   */
  boolean hasDataInRange(DataSeries<?, ?> series, AxisMapper xRange, AxisMapper yRange);

  void setRanges(AxisMapper xRange, AxisMapper yRange, Size yAxis);

  RwLockOps getCalculator();

  void updateState(boolean resetSeriesValues, boolean invalidParentCalculator);

  boolean isValid();

  boolean isEmpty();
}
