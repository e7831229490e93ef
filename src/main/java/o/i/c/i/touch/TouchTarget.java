/*
 * Receives dispatched touches: onTouch on down and afterTouch on up, subject to its enabled and
 * handled-event flags.
 */
package o.i.c.i.touch;

public interface TouchTarget {
    boolean isEnabled();

    void onTouch(TouchState state);

    void afterTouch(TouchState state);

    String getName();

    boolean acceptsHandledEvents();
}
