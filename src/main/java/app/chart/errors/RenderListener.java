/*
 * Callback given the render factory and the error log for one render.
 */
package app.chart.errors;

import app.render.brush.RenderFactory;

public interface RenderListener {
    void onRender(RenderFactory renderFactory, RenderErrorLog errorLog);
}
