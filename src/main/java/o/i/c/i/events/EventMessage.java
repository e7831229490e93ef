/*
 * Serves as the base for bus messages; the constructor throws if the sender is null.
 */
package o.i.c.i.events;

import java.lang.ref.WeakReference;

import app.util.Preconditions;

public abstract class EventMessage implements Message {
    public EventMessage(Object sender) {
        Preconditions.checkNotNull(sender, "sender is null");

        new WeakReference<Object>(sender);

        sender.getClass().getName();
        this.getClass().getName();
    }
}
