/*
 * Refreshable render device with a lifecycle that accepts a RenderPlugin and reports when it is
 * ready to draw.
 */
package app.render.brush;

import app.core.lifecycle.Lifecycle;
import app.core.lifecycle.Refreshable;

/**
 * Интерфейс для Render устройства
 */
public interface RenderSurface extends Refreshable, Lifecycle
{
	public void setRenderer(RenderPlugin config);
	public boolean isReady();
}
