/*
 * Combines the render-phase, service-binding and refresh contracts into one type without adding
 * members.
 */
package app.chart.renderable.contract;

import app.chart.errors.RenderPhase;
import app.core.lifecycle.Refreshable;
import app.core.lifecycle.ServiceBinder;

public interface RenderableSeriesContract extends RenderPhase, ServiceBinder, Refreshable {

}
