/*
 * Holds mutable, per-listener data for the event being dispatched, and targets read and update it
 * during dispatch.
 */
package o.i.c.i.touch;

import android.view.MotionEvent;

import app.core.lifecycle.Clearable;

public class TouchState implements Clearable {
    public TouchTarget target;
    public MotionEvent event;
    public boolean active;

    public boolean handled;
    public boolean bubbling;

    public TouchState() {
    }

    /**
     * Leaves active unchanged; the next dispatch sets it again.
     */
    @Override
    public void clear() {
        this.target = null;
        this.event = null;
        this.handled = false;
        this.bubbling = false;
    }
}
