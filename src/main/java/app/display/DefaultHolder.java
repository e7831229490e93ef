/*
 * Event message with no payload; its protected constructor passes null and can only be called from
 * this package.
 */
package app.display;

import o.i.c.i.events.EventMessage;

public final class DefaultHolder extends EventMessage {
	protected DefaultHolder() {
		super(null);
	}
}
