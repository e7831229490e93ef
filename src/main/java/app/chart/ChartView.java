/*
 * Defines a chart view that takes styles, hosts services and accepts touch listeners through add
 * and remove calls, and that exposes its theme id and modifier surface.
 */
package app.chart;

import chart.style.StyleConsumer;
import o.i.c.i.touch.TouchListener;
import app.core.lifecycle.ContextProvider;
import app.core.lifecycle.ViewComponent;
import app.core.lifecycle.ViewContainer;
import app.display.modifier.ChartHost;

public interface ChartView extends StyleConsumer, ChartHost, ContextProvider, ViewComponent, ViewContainer {
	void addDispatcher(TouchListener touchListener);

	int getTheme();

	ModifierSurface getModifierSurface();

	void removeDispatcher(TouchListener touchListener);
}
