/*
 * Single-method contract that draws with a render context, a render factory and a listener
 * registry.
 */
package app.chart.axis;

import app.chart.errors.ListenerRegistry;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;

public interface Renderer {
  void render(RenderContext renderContext, RenderFactory renderFactory, ListenerRegistry listeners);
}
