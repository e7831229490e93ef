/*
 * Routes each touch by action: down and up go to the abstract handlers and moves to the drag
 * handler, and the result is OR-ed into the touch state's handled flag.
 */
package app.chart.gesture;

import android.view.MotionEvent;

import o.i.c.i.touch.TouchState;

/**
 * Dispatch a touch state event with down, up, move.
 */
public abstract class TouchDispatchModifier extends ModifierBase {

  public abstract boolean handleTouchDown(final TouchState ts);
  public abstract boolean handleTouchUp(final TouchState ts);

  @Override
  public void onTouch(final TouchState ts) {
    ts.handled |= dispatch(ts);
  }

  private boolean dispatch(TouchState ts) {
    switch (ts.event.getActionMasked()) {
      // A cancel is handled like an up.
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        return handleTouchUp(ts);
      case MotionEvent.ACTION_DOWN:
        return handleTouchDown(ts);
      case MotionEvent.ACTION_MOVE:
        // Moves require this object to be a TouchDragModifierBase, or the cast throws; all other
        // actions return false.
        return ((TouchDragModifierBase) this).handleTouch(ts, ((TouchDragModifierBase) this).xPanListener);
    }
    return false;
  }
}
