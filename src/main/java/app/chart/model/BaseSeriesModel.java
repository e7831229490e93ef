/*
 * Holds one series' resampled data and its axis mappings between updates. setRanges stores the
 * mappers; updateState then decides validity and maps data x values to screen x in yValues. clear,
 * dispose and resetRanges drop the mappers and the point range, and subclasses extend updateValues
 * to map more arrays. updateState and isEmpty read xRange, so setRanges must come first.
 */
package app.chart.model;

import chart.axis.mapping.AxisMapper;
import app.core.functional.Size;
import app.core.lifecycle.DisposableBase;
import app.display.RwLock;
import app.display.RwLockOps;
import app.fifo.IntRange;
import app.fifo.RangeBase;
import app.series.DataSeries;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

public abstract class BaseSeriesModel extends DisposableBase implements
  RenderableSeriesModel {

  public AxisMapper xRange;

  public AxisMapper yRange;

  public Size yAxis;

  public boolean needsReset;

  public boolean hasValidData;

  public final RwLockOps calculator = new RwLock();

  /**
   * Index range of data points in view, filled by hasDataInRange and set to -1, -1 on reset.
   */
  public final IntRange pointState = new IntRange();

  /**
   * Data x values, the source for the screen x values written into yValues.
   */
  public final DoubleValues xValues = new DoubleValues();

  /**
   * Screen x coordinates from xRange, indexed like xValues.
   */
  public final FloatValues yValues = new FloatValues();

  /**
   * Maps each resampled entry to its index in the data series.
   */
  public final IntegerValues indexValues = new IntegerValues();

  @Override
  public boolean hasDataInRange(
    DataSeries series,
    AxisMapper xRange,
    AxisMapper yRange) {

    // The data series fills pointState with the indexes inside xRange; yRange is not consulted.
    series.updateIndexRange(this.pointState, xRange);

    return this.pointState.isDefined();
  }

  @Override
  public final AxisMapper getXRange() {
    return this.xRange;
  }

  @Override
  public final Size getYCalculator() {
    return this.yAxis;
  }

  @Override
  public final AxisMapper getYRange() {
    return this.yRange;
  }

  @Override
  public void dispose() {
    this.resetRanges();
    // dispose releases the buffers, while clear only empties them for reuse.
    this.xValues.disposeItems();
    this.yValues.disposeItems();
    this.indexValues.disposeItems();
  }

  @Override
  public void clear() {
    this.resetRanges();
    this.xValues.clear();
    this.yValues.clear();
    this.indexValues.clear();
  }

  @Override
  public void setRanges(
    AxisMapper xRange,
    AxisMapper yRange,
    Size yAxis) {

    this.xRange = xRange;
    this.yRange = yRange;
    this.yAxis = yAxis;
  }

  public final void resetRanges() {
    this.xRange = null;
    this.yRange = null;
    RangeBase range = this.pointState;
    Integer unset = -1;
    range.setBounds(unset, unset);
    this.hasValidData = false;
  }

  @Override
  public final RwLockOps getCalculator() {
    return this.calculator;
  }

  @Override
  public void updateState(
    boolean resetSeriesValues,
    boolean invalidParentCalculator) {

    // Reset stays off for a logarithmic x axis, even when requested.
    this.needsReset = resetSeriesValues && !
      this.xRange.isLogarithmic();

    int size = this.xValues.size();
    // Needs data and both axis indexes above 1. For example, 10 points with indexes 2 and 3 pass,
    // but an index of 1 skips the transform.
    this.hasValidData =
      size > 0 &&
      this.xRange.getIndex() > 1 &&
      this.yRange.getIndex() > 1;

    if (this.hasValidData) {
      this.updateValues(size);
    }
  }

  /**
   * The resampled x values are sorted (ListFlags).
   */
  @Override
  public boolean isSorted() {
    return SciListUtil.a_4.q(this.xValues.getItemsArray(), 0, this.xValues.size());
  }

  /**
   * The model's buffers grow and shrink with every update.
   */
  @Override
  public boolean isFixedSize() {
    return false;
  }

  @Override
  public final boolean isValid() {
    return this.hasValidData;
  }

  @Override
  public final boolean isEmpty() {
    // True when the x axis is hidden, not when there is no data; series info then swaps its
    // coordinates.
    return !this.xRange.isVisible();
  }

  public void updateValues(int size) {
    // yValues is sized first, so the transform has room for size outputs.
    this.yValues.setSize(size);
    this.xRange.transformArray(
      this.xValues.getItemsArray(),
      this.yValues.getItemsArray(),
      size);
  }
}
