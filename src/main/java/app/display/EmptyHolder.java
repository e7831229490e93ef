package app.display;

import o.i.c.i.events.EventMessage;

/**
 * Event message carrying a null payload; instances can only be created from within this package.
 */
public final class EmptyHolder extends EventMessage {
	protected EmptyHolder() {
		super(null);
	}
}
