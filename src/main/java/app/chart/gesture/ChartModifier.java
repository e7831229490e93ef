package app.chart.gesture;

import app.chart.ItemsSink;
import app.chart.ModifierSurface;
import chart.style.StyleConsumer;
import app.core.lifecycle.ContextProvider;
import app.core.lifecycle.ServiceBinder;
import app.core.services.HasServices;
import o.i.c.i.touch.TouchTarget;

/**
 * A chart modifier that reacts to touch events and owns a modifier surface.
 */
public interface ChartModifier extends StyleConsumer, ItemsSink, HasServices, ServiceBinder, ContextProvider, TouchTarget {
    @Override
    boolean isEnabled();

    /**
     * ChildModifierGroup children are matched on this name when a sibling takes over a drag.
     */
    String getModifierName();

    ModifierSurface getModifierSurface();



}
