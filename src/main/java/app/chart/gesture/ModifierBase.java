/*
 * Base implementation shared by chart modifiers. It keeps a ServiceContainer that registers the
 * modifier under ChartModifier and ModifierHost, plus a parent ChartSurface looked up when a
 * locator is attached. Getters for the surface, context and axes return null or an empty list
 * while no locator is held. Each notification hook is an empty default for subclasses to override,
 * and setServiceLocator applies the cached style for the surface's theme, when one exists.
 */
package app.chart.gesture;

import android.content.Context;
import android.graphics.PointF;

import app.chart.ChartSurface;
import app.chart.ModifierSurface;
import app.chart.annotation.Annotation;
import app.chart.axis.Axis;
import app.chart.errors.RenderHandle;
import app.chart.renderable.series.IRenderableSeriesCore;
import chart.style.ChartStyle;
import chart.style.ChartStyleCache;
import app.collection.AxisCollection;
import app.core.lifecycle.ViewComponent;
import o.i.c.observable.CollectionChangedEventArgs;
import app.core.services.ServiceContainer;
import app.core.services.ServiceLocator;
import o.i.c.i.touch.NamedTouchTarget;
import o.i.c.i.touch.TouchState;
import app.display.ObjectHolder;
import app.display.SeriesFilters;
import app.util.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 * Base class for chart modifiers: holds the services and the chart surface the modifier is attached to.
 */
public abstract class ModifierBase extends NamedTouchTarget implements ModifierHost, ChartModifier {
    /**
     * Reported by acceptsHandledEvents, which lets a ChildModifierGroup deliver already-handled
     * events to this modifier.
     */
    public boolean pendingInvalidate;
    public ChartSurface parentSurface;
    /**
     * Captured from the inherited name when the object is created; DragModifierBase matches
     * siblings on this value.
     */
    public String modifierName = name;
    public final ServiceContainer services = new ServiceContainer();
    public boolean enabled = true;

    /**
     * Self-registration lets services obtained from this container resolve back to the modifier.
     */
    public ModifierBase() {
        services.services.put(ChartModifier.class, this);
        services.services.put(ModifierHost.class, this);
    }

    @Override
    public final ModifierSurface getModifierSurface() {
        return services.hasLocator ? parentSurface.getModifierSurface() : null;
    }

    @Override
    public final ServiceLocator getServices() {
        return services;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public final List<Axis> getXAxes() {
        return services.hasLocator ? parentSurface.getXAxes() : Collections.emptyList();
    }

    public final List<Axis> getYAxes() {
        return services.hasLocator ? parentSurface.getYAxes() : Collections.emptyList();
    }

    /**
     * Returns null when no locator is attached or when the surface has no x axes. Otherwise it
     * returns the first x axis accepted by the default axis predicate, and throws
     * UnsupportedOperationException when x axes exist but none matches.
     */
    @Override
    public Axis getAxis() {
        boolean hasLocator = services.hasLocator;
        Axis axis = null;
        if (!hasLocator) {
            return null;
        }
        AxisCollection xAxes = parentSurface.getXAxes();
        if (!Preconditions.isNullOrEmpty(xAxes)) {
            Object first = Preconditions.firstOrNull(xAxes, SeriesFilters.defaultAxisPredicate);
            if (first == null) {
                throw new UnsupportedOperationException("There is no match");
            }
            axis = (Axis) first;
        }
        return axis;
    }

    @Override
    public final Context getContext() {
        return services.hasLocator ? parentSurface.getContext() : null;
    }

    @Override
    public String getModifierName() {
        return modifierName;
    }

    @Override
    public void setServiceLocator(ServiceLocator locator) {
        // The locator is stored before the surface lookup, and the style is applied only after
        // parentSurface is set, so applyStyle overrides run with the surface already attached.
        this.services.setServiceLocator(locator);
        parentSurface = locator.getService(ChartSurface.class);
        ChartStyle style = ChartStyleCache.getCachedStyle(parentSurface.getTheme());

        if (style != null) {
            applyStyle(style);
        }
    }

    @Override
    public void clearServiceLocator() {
        parentSurface = null;
        services.clearServiceLocator();
    }

    @Override
    public final boolean hasServiceLocator() {
        return services.hasLocator;
    }

    @Override
    public final boolean acceptsHandledEvents() {
        return pendingInvalidate;
    }

    @Override
    public void afterTouch(TouchState ts) {
    }

    /**
     * Requires an attached surface; parentSurface is null before setServiceLocator and after
     * clearServiceLocator.
     */
    public final boolean translate(PointF pt, ViewComponent dest) {
        return parentSurface.translatePoint(pt, dest);
    }


    @Override
    public void addItems(CollectionChangedEventArgs<? extends IRenderableSeriesCore> item) {

    }

    @Override
    public void removeItems(CollectionChangedEventArgs<? extends IRenderableSeriesCore> p0) {

    }

    @Override
    public void onHolderChanged(ObjectHolder holder) {

    }

    @Override
    public void reset() {

    }


    @Override
    public void applyStyle(ChartStyle style) {

    }

    @Override
    public void applyRenderHandle(RenderHandle handle) {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLayoutChanged() {
    }

    @Override
    public void setDataSeries(CollectionChangedEventArgs<Annotation> v) {

    }


    @Override
    public void addSeries(CollectionChangedEventArgs<Axis> e) {

    }

    @Override
    public void removeSeries(CollectionChangedEventArgs<Axis> e) {

    }

}
