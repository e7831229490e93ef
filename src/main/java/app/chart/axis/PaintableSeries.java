/*
 * Joins rendering, render phase, service binding and disposal into one series type with no members
 * of its own.
 */
package app.chart.axis;

import app.chart.errors.RenderPhase;
import app.core.lifecycle.Disposable;
import app.core.lifecycle.ServiceBinder;

public interface PaintableSeries extends Renderer, RenderPhase, ServiceBinder, Disposable {
}
