/*
 * Feeds touches into a platform scale-gesture detector that reports back to this modifier.
 */
package app.chart.gesture;

import android.view.ScaleGestureDetector;

import app.core.services.ServiceLocator;
import o.i.c.i.touch.TouchState;

/**
 * Provides a base which listens to touch events and forwards ScaleGesture events to descendents
 */
public abstract class ScaleGestureModifier extends ModifierBase implements ScaleGestureDetector.OnScaleGestureListener {
  public android.view.ScaleGestureDetector scaleDetector;

  @Override
  public void setServiceLocator(final ServiceLocator locator) {
    super.setServiceLocator(locator);
    // The detector is rebuilt for each locator and uses this object as its listener.
    scaleDetector=new android.view.ScaleGestureDetector(getContext(), this);
  }

  @Override
  public void onTouch(final TouchState ts) {
    final android.view.ScaleGestureDetector d =scaleDetector;
    // The detector exists only between setServiceLocator and clearServiceLocator, so onTouch needs
    // a locator; OR-ing keeps an earlier handled flag.
    ts.handled |= d.onTouchEvent(ts.event);
  }

  @Override
  public void clearServiceLocator() {
    scaleDetector=null;
    super.clearServiceLocator();
  }
}
