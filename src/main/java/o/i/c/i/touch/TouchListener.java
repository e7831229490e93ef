/*
 * Receives raw down and up events from a source; each method returns whether the event was
 * handled.
 */
package o.i.c.i.touch;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onTouchDown(MotionEvent event);

    boolean onTouchUp(MotionEvent event);
}
