/*
 * Modifier surface combining layout awareness, a view component and layout hosting.
 */
package app.chart;

import app.core.lifecycle.LayoutHost;
import app.core.lifecycle.ViewComponent;
import app.layout.LayoutAware;

public interface ModifierSurface extends LayoutAware, ViewComponent, LayoutHost {
}
