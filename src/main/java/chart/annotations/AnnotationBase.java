/*
 * Base event type whose protected constructor passes null to EventMessage; AnnotationManager
 * reacts to each such message.
 */
package chart.annotations;

import o.i.c.i.events.EventMessage;

public class AnnotationBase extends EventMessage {
  protected AnnotationBase() {
    super(null);
  }
}
