package app.viewport;

import app.chart.ZoomScrollable;
import app.core.lifecycle.ServiceBinder;

/**
 * Zoom-scroll target that can also be bound to and unbound from a service locator.
 */
public interface ViewportManager extends ZoomScrollable, ServiceBinder {
}
