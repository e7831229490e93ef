/*
 * Drags the X axes, clamping the moved edge and clipping it against a target range. panAxis
 * scrolls by the negated delta along the axis orientation. applyAxisChange moves one edge through
 * the axis' EdgeRangeAdjuster, then, unless auto-ranging is Always, compares the range with a copy
 * set from the target and adjusts the opposite bound as clipMode says.
 */
package app.chart.gesture;

import app.chart.ClipMode;
import app.chart.ClipModeTarget;
import app.chart.axis.AutoRangeMode;
import app.chart.axis.Axis;
import app.chart.axis.EdgeRangeAdjuster;
import app.fifo.Range;
import app.fifo.RangeFactory;

/**
 * Drags the X axes and clips the dragged range to the chosen target range.
 */
public class RangeClippingModifier extends DragModifierBase {
  public ClipMode clipMode = ClipMode.ClipAtExtents;
  public ClipModeTarget rangeMode= ClipModeTarget.MaximumRange;

  @Override
  public Iterable<Axis> getHitAxes() {
    return getXAxes();
  }

  @Override
  public void panAxis(final float deltaX, final float deltaY, final boolean cutoff, Axis axis) {
    final float sign =axis.isHorizontal() ? -deltaX : -deltaY;
    axis.scroll(sign, clipMode);
  }

  @Override
  public void applyAxisChange(final Range range, final float deltaX, final float deltaY, final boolean isMin, Axis axis) {
    final ClipMode cm = clipMode;

    // The axis' coordinate transformer must be an EdgeRangeAdjuster, or the cast throws.
    final EdgeRangeAdjuster adjuster= (EdgeRangeAdjuster) axis.getCoordinateTransformer();
    final float s = axis.isHorizontal() ? (-deltaX) : (-deltaY);

    if (isMin) {
      adjuster.clampMin(range, s);
    } else {
      adjuster.clampMax(range, s);
    }
    // For AutoRangeMode.Always only the clamp applies.
    if(axis.getAnimationMode()==AutoRangeMode.Always) return;

    Range dr;
    // DataRange and VisibleRangeLimit pick their own ranges; every other target falls back to the
    // zoom range.
    switch(rangeMode){
      default: dr = axis.getZoomRange(); break;
      case DataRange: dr = axis.getDataRange(); break;
      case VisibleRangeLimit: dr = axis.getMinRangeSource(); break;
    }
    final Range prevRange;

    final boolean shouldClip = ClipMode.StretchAtExtents ==cm;
    prevRange = axis.getVisibleRangeValue();

    if (cm != ClipMode.None) {
      final Range clipRange = RangeFactory.copyRange(range);
      clipRange.setFrom(dr);

      final boolean notEqualToDestinationMax = clipRange.getMax().compareTo(range.getMax()) != 0;
      final boolean notEqualToDestinationMin = clipRange.getDiff().compareTo(range.getDiff()) != 0;

      // ClipAtMin skips the bound rewrite on a min drag and ClipAtMax on a max drag;
      // StretchAtExtents also restores the previous visible range and re-clamps the opposite edge.
      if (isMin) {
        if (notEqualToDestinationMin) {
          if (cm != ClipMode.ClipAtMin)  range.setMax(clipRange.getDiff());
          if (shouldClip) {
            range.copyFrom(prevRange);
            adjuster.clampMax(range, s);
          }
        }
      } else if (notEqualToDestinationMax) {

        if (cm != ClipMode.ClipAtMax) range.setMin(clipRange.getMax());
        if (shouldClip) {
          range.copyFrom(prevRange);
          adjuster.clampMin(range, s);
        }
      }

    }
  }
}
