/*
 * Combines render phase, service binding, disposal and render setup into one series contract.
 */
package app.chart.axis;

import app.chart.errors.RenderPhase;
import app.core.lifecycle.Disposable;
import app.core.lifecycle.ServiceBinder;
import app.render.brush.RenderSetup;

public interface OverlaySeries extends RenderPhase, ServiceBinder, Disposable, RenderSetup {
}
