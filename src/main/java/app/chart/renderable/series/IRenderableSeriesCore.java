/*
 * The core series contract: listener registration, a dirty flag for each axis, readiness to
 * render, and chart hosting, service binding and context access.
 */
package app.chart.renderable.series;

import app.core.lifecycle.ContextProvider;
import app.core.lifecycle.ServiceBinder;
import app.display.modifier.ChartHost;

public interface IRenderableSeriesCore extends ChartHost, ServiceBinder, ContextProvider {
    void addListener(final IRenderableSeriesListener listener);

    boolean isDirtyY();

    boolean isDirtyX();

    void removeListener(final IRenderableSeriesListener listener);

    boolean isReadyToRender();

}
