package app.display;

import o.i.c.i.events.EventMessage;

/**
 * Event message that passes the given object to the event message constructor.
 */
public final class ObjectHolder extends EventMessage {
	public ObjectHolder(Object obj) {
		super(obj);
	}
}
