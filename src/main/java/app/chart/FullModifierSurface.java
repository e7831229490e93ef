/*
 * Modifier surface that is also a view container and layout host.
 */
package app.chart;

import app.core.lifecycle.LayoutHost;
import app.core.lifecycle.ViewComponent;
import app.core.lifecycle.ViewContainer;
import app.layout.LayoutAware;

public interface FullModifierSurface extends LayoutAware, ViewComponent, ViewContainer, LayoutHost {
}
