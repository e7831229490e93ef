/*
 * Turns pinch gestures into axis zooms. Each scale event stores the focus, lets the pluggable
 * ScaleCalculator derive x and y amounts from the span change, and passes each amount times
 * zoomMultiplier to applyZoom for the axes that direction selects. applyZoom splits the amount
 * over both sides of each axis in proportion to where the focus lies.
 */
package app.chart.gesture;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;

import app.chart.Direction;
import app.chart.axis.Axis;
import app.core.lifecycle.Surface;

import java.util.Collection;

public class PinchZoomModifier extends ScaleGestureModifier {
  /**
   * computeScale writes these amounts and onScale reads them straight after.
   */
  public static abstract class ScaleCalculator {
    public double xScale;
    public double yScale;

    public abstract void computeScale(android.view.ScaleGestureDetector gestureDetector);
  }

  public static final class VelocityScaleCalculator extends ScaleCalculator {
    @Override
    public void computeScale(ScaleGestureDetector gestureDetector) {
      final long timeDelta = gestureDetector.getTimeDelta();
      // Returning early leaves xScale and yScale at their previous values, which onScale then
      // applies again.
      if(timeDelta ==0) return;

      final float scaleFactorDiff = 1.0f -gestureDetector.getScaleFactor();
      final float xSpanDiff = Math.abs(gestureDetector.getCurrentSpanX() - gestureDetector.getPreviousSpanX());
      final float ySpanDiff = Math.abs(gestureDetector.getCurrentSpanY() - gestureDetector.getPreviousSpanY());

      final double xVelocity = xSpanDiff /timeDelta;
      final double yVelocity = ySpanDiff /timeDelta;

      // With factor 0.9 and span changes of 30 and 40 over 10 ms, the velocities are 3 and 4,
      // hypot 5, aspect 0.1 / 5 = 0.02, so xScale is 0.06 and yScale 0.08; spreading the fingers
      // (factor above 1) gives negative amounts.
      final double xyVelocity = Math.hypot(xVelocity, yVelocity);
      final double tempAspect = xyVelocity == 0 ? 0 : scaleFactorDiff /xyVelocity;

      xScale =tempAspect* xVelocity;
      yScale =tempAspect* yVelocity;
    }
  }
  public float zoomMultiplier = 2f;
  public Direction direction = Direction.XyDirection;
  public ScaleCalculator scaleCalculator = new VelocityScaleCalculator();
  public final android.graphics.PointF focusPoint = new android.graphics.PointF();

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) { }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    focusPoint.set(detector.getFocusX(), detector.getFocusY());
    return true;
  }

  @Override
  public boolean onScale(final ScaleGestureDetector detector) {
    focusPoint.set(detector.getFocusX(), detector.getFocusY());
    scaleCalculator.computeScale(detector);

    final android.graphics.PointF focus = focusPoint;
    final double xScaleValue = scaleCalculator.xScale;
    final double yScaleValue = scaleCalculator.yScale;

    if (direction == Direction.XDirection || direction == Direction.XyDirection) {
      applyZoom(xScaleValue * zoomMultiplier, focus, getXAxes());
    }
    if (direction == Direction.YDirection || direction == Direction.XyDirection) {
      applyZoom(yScaleValue * zoomMultiplier, focus, getYAxes());
    }
    return true;
  }

  public final void applyZoom(final double scale, android.graphics.PointF focus, java.util.Collection<Axis> axes) {
    for (final Axis axis : axes) {
      int size = axis.isHorizontal()? axis.getLayoutWidth() : axis.getLayoutHeight();
      // An axis that is GONE measures its span from the surface width or height instead.
      if(axis.getVisibility()==android.view.View.GONE) {
        final Surface surface = parentSurface;
        if(surface!=null) size = axis.isHorizontal() ? surface.getWidth(): surface.getHeight();
      }
      
      // Vertical positions are measured from the bottom, so posPercent grows upward.
      final float pointVal = axis.isHorizontal() ? focus.x : size - focus.y;
      // the zoom amounts on both sides are swapped when the axis runs the other way
      final boolean inverse = (axis.isHorizontal() && axis.isFlipped()) || (!axis.isHorizontal() && !axis.isFlipped());
      // The sides are swapped when inverse equals isReversed; for example, a horizontal axis that
      // is neither flipped nor reversed gets swapped.
      final boolean flipSign = inverse == axis.isReversed();
      final float posPercent = pointVal / size;

      // Width 200, focus 50 and scale 0.12 give posPercent 0.25, which puts 0.03 on the negative
      // side and 0.09 on the positive side before any swap.
      double negativeDiff = posPercent * scale;
      double positiveDiff = (1f - posPercent) * scale;

      if (flipSign) {
        final double swap = negativeDiff;
        negativeDiff = positiveDiff;
        positiveDiff = swap;
      }

      axis.zoomBy(negativeDiff, positiveDiff);
    }
  }
}
