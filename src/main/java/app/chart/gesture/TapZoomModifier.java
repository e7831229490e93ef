/*
 * Runs one surface zoom, scroll or pan action when the configured gesture type occurs; each
 * callback acts only if tapType matches.
 */
package app.chart.gesture;

import android.view.MotionEvent;

import app.chart.Direction;
import app.chart.ZoomScrollable;

public class TapZoomModifier extends GestureModifierBase {
  public GestureType tapType = GestureType.SingleTap;
  
  public Direction direction = Direction.XyDirection;

  public boolean animated = true;
  public TapZoomModifier(){
    pendingInvalidate=true;
    // Starts with a double tap, replacing the field's single-tap default.
    tapType=GestureType.DoubleTap;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if(tapType!=GestureType.SingleTap) return false;
    applyTapAction();
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    if(tapType!=GestureType.DoubleTap) return false;
    applyTapAction();
    return true;
  }

  @Override
  public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY) {
    if(tapType!=GestureType.Fling) return false;
    applyTapAction();
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    if(tapType!=GestureType.LongPress) return;
    applyTapAction();
  }

  public void applyTapAction() {
    final ZoomScrollable d=parentSurface;
    // Nothing happens while no surface is attached.
    if(d==null) return;
    // Animated actions pass 500 as the duration, others pass 0.
    final long duration = animated ? 500 : 0;
    // XyDirection zooms, YDirection scrolls and every other direction pans.
    if(direction == Direction.XyDirection) {
      d.zoomBy(duration);
    } else if (direction == Direction.YDirection) {
      d.scrollBy(duration);
    } else {
      d.panBy(duration);
    }
  }
}
