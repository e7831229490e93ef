/*
 * panAxis scrolls along the axis orientation by the raw delta without clipping. applyAxisChange
 * moves one edge through the axis' EdgeRangeAdjuster and then merges the range with the minimum
 * range source.
 */
package app.chart.gesture;

import android.graphics.RectF;

import app.chart.ClipMode;
import app.chart.axis.Axis;
import app.chart.axis.EdgeRangeAdjuster;
import app.fifo.Range;

/**
 * Drags the Y axes, keeping the dragged range within the axis' visible range limit.
 */
public class ZoomExtentsModifier extends DragModifierBase {
  @Override
  public Iterable<Axis> getHitAxes() {
    return getYAxes();
  }

  @Override
  public void panAxis(final float deltaX, final float deltaY, final boolean cutoff, Axis axis) {
    // Unlike the X-axis drag in RangeClippingModifier, the delta is not negated.
    axis.scroll(axis.isHorizontal()? deltaX : deltaY, ClipMode.None);
  }

  // the base hit test is inverted for this modifier
  @Override
  public boolean isOutsideHitArea(final float x, final float y, RectF clipRect, final boolean cutoffOnClipRect) {
    return !super.isOutsideHitArea(x, y, clipRect, cutoffOnClipRect);
  }

  @Override
  public void applyAxisChange(final Range range, final float deltaX, final float deltaY, final boolean isMin, final Axis axis) {
    // The coordinate transformer must be an EdgeRangeAdjuster, or the cast throws.
    final EdgeRangeAdjuster adjuster= (EdgeRangeAdjuster) axis.getCoordinateTransformer();
    final float delta = axis.isHorizontal() ? deltaX : deltaY;
    if (isMin) adjuster.clampMin(range, delta);
    else adjuster.clampMax(range, delta);

    final Range dr = axis.getMinRangeSource();
    // A null range source leaves the clamped range as it is; otherwise the two are combined using
    // the axis' range mode.
    if (dr != null) range.combineWith(dr, axis.getRangeMode());
  }
}
