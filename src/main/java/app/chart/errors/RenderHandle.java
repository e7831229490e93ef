/*
 * Event message that only forwards its token object to the EventMessage constructor.
 */
package app.chart.errors;

import o.i.c.i.events.EventMessage;

public class RenderHandle extends EventMessage {

    public RenderHandle(Object token) {
        super(token);
    }
}
