/*
 * Scrolls axes by drag distance and continues with a decelerating fling. onDown stops any fling
 * and decides whether this gesture may scroll. onScroll applies the drag distance directly, while
 * onFling starts the Scroller, and applyRenderHandle then feeds the distance moved since the
 * previous frame into the same scrollBy on each render frame.
 */
package app.chart.gesture;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import app.chart.ClipMode;
import app.chart.ClipModeTarget;
import app.chart.Direction;
import app.chart.ChartSurface;
import app.chart.axis.Axis;
import app.chart.errors.RenderHandle;
import app.core.services.ServiceLocator;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.RefCountedDisposable;

/**
 * Scrolls the chart's axes on drag and keeps scrolling with inertia after a fling.
 */
public class ScrollFlingModifier extends GestureModifierBase {
  public Direction direction = Direction.XyDirection;
  
  /**
   * Clip mode used when scrolling the X axes.
   */
  public ClipMode xClipMode =ClipMode.None;

  /**
   * Clip mode used when scrolling the Y axes.
   */
  public ClipMode yClipMode =ClipMode.None;
  
  /**
   * Target range used when scrolling the X axes.
   */
  public ClipModeTarget xRangeMode = ClipModeTarget.MaximumRange;

  /**
   * Target range used when scrolling the Y axes.
   */
  public ClipModeTarget yRangeMode = ClipModeTarget.MaximumRange;

  /**
   * When only X is scrolled, the surface's resetView runs after each scroll step.
   */
  public boolean autoFit = true;
  public Scroller scroller;
  /**
   * Set by onDown; while false, both onScroll and onFling are ignored until the next down.
   */
  public boolean canFling;
  /**
   * Scroller position at the previous step; each frame scrolls by its difference from the current
   * position.
   */
  public int startX;
  public int startY;

  @Override
  public boolean onDown(android.view.MotionEvent e) {
    scroller.forceFinished(true);
    // Stops a running fling before the new gesture; this needs the Scroller, so a locator must be
    // set.
    return canFling = parentSurface!=null && isEnabled();
  }

  @Override
  public boolean onFling(android.view.MotionEvent e, MotionEvent e1, float velocityX, float velocityY) {
    if(!canFling) return false;
    // Flings from the touch point with no bounds.
    scroller.fling(Math.round(e.getX()), Math.round(e.getY()), Math.round(velocityX), Math.round(velocityY), Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
    boolean isScroll = scroller.computeScrollOffset();

    if (isScroll) {
      startX = scroller.getStartX();
      startY = scroller.getStartY();
    }
    return isScroll;
  }

  @Override
  public boolean onScroll(android.view.MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if(!canFling) return false;
    scrollBy(distanceX, distanceY);
    return true;
  }

  public void scrollBy(final float distanceX, final float distanceY){
    final ChartSurface d=parentSurface;
    // The handle is disposed in finally, even if a scroll throws.
    final DisposableHandle h = d.getHandle();
    try {
      // X axes are scrolled for every direction except YDirection.
      if (direction != Direction.YDirection) {

        // only X axes oriented like the main axis are scrolled
        final boolean directionIsHorizontal = getAxis().isHorizontal();
        for (final Axis axis : getXAxes()) {
          final boolean isHorizontal = axis.isHorizontal();
          if (isHorizontal != directionIsHorizontal) continue;
          // X axes move by the negated distance and Y axes by the plain distance.
          axis.scrollInRange(isHorizontal ? -distanceX : -distanceY, xClipMode, xRangeMode);
        }
      }

      // XDirection skips the Y axes; every other direction scrolls them.
      if (direction == Direction.XDirection) {
        if (autoFit) d.resetView();
      } else {
        for (final Axis axis : getYAxes()) {
          axis.scrollInRange(axis.isHorizontal() ? distanceX : distanceY, yClipMode, yRangeMode);
        }
      }
    } finally {
      ((RefCountedDisposable)h).dispose();
    }
  }

  @Override
  public void setServiceLocator(final ServiceLocator locator) {
    super.setServiceLocator(locator);
    scroller = new Scroller(parentSurface.getContext(), new DecelerateInterpolator());
  }

  @Override
  public void applyRenderHandle(RenderHandle frame) {
    final Scroller scroller1 = scroller;
    if (scroller1 != null && scroller1.computeScrollOffset()) {
      final int newX = scroller1.getCurrX();
      final int newY = scroller1.getCurrY();
      // Passes previous minus current, the same sign onScroll gets: a scroller moving from 100 to
      // 80 scrolls by 20.
      scrollBy(startX - newX, startY - newY);
      startX = newX;
      startY = newY;
    }
  }

  @Override
  public void clearServiceLocator() {
    super.clearServiceLocator();
    scroller=null;
  }
}
