/*
 * Shared lifecycle for chart interaction parts. Setting a locator stores it, resolves the target
 * modifier (cast to the declared class) and the chart view, and clears the point. Clearing resets
 * the part, drops both references and clears the container. A point with NaN in both coordinates
 * means "no point". The static attach helper binds a component to a modifier's locator, styles it
 * from the cached theme and enables it.
 */
package app.chart.interaction;

import android.graphics.PointF;

import app.core.services.ServiceContainer;
import app.core.services.ServiceLocator;
import app.core.lifecycle.ServiceBinder;
import app.chart.gesture.ChartModifier;
import chart.style.ChartStyle;
import chart.style.ChartStyleCache;
import chart.style.StyleConsumer;
import app.chart.ChartView;
import app.util.Preconditions;

/**
 * Base class for interaction components, that need target access, when chart styling is applied
 */
public abstract class InteractionBase<T extends ChartModifier> implements StyleConsumer, ServiceBinder {
    public final ServiceContainer services = new ServiceContainer();
    public final Class<T> targetClass;

    public T target;
    public boolean enabled;

    public InteractionBase(Class<T> cls) {
        targetClass = cls;
    }

    //! ROOT ACCESS
    @Override public final boolean hasServiceLocator() {
        return services.hasLocator;
    }

    @Override public void setServiceLocator(ServiceLocator services) {
        this.services.setServiceLocator(services);
        this.target = (T) Preconditions.cast(services.getService(ChartModifier.class), targetClass);
        this.themeHost = services.getService(ChartView.class);
        resetPoint();
    }

    @Override public void applyStyle(ChartStyle style) {}

    @Override public void clearServiceLocator() {
        reset();
        target = null;
        this.themeHost = null;
        services.clearServiceLocator();
    }

    public final void setEnabled(boolean enabled) {
        // Calls with the current value are ignored, so the point is only cleared on a real change.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        // A fresh NaN point replaces the old one first, so with the base hasPoint this call ends
        // in reset rather than onPress.
        point = new PointF(Float.NaN, Float.NaN);
        if (enabled && hasPoint()) {
            onPress(point, true);
        } else {
            reset();
        }
    }

    public abstract void reset();

    //! USER INPUT
    public ChartView themeHost;

    public boolean hasPoint() {
        return !Float.isNaN(point.x) && !Float.isNaN(point.y);
    }

    public abstract void onPress(PointF pressPoint, boolean secondaryAxis);

    public abstract void onRelease(PointF releasePoint, boolean secondaryAxis);

    public abstract void onMove(PointF dragPoint, boolean secondaryAxis);

    public PointF point = new PointF(Float.NaN, Float.NaN);
    public final void resetPoint() {
        point.set(Float.NaN, Float.NaN);
    }

    //! STATIC MEMBERS
    public static void attach(InteractionBase comp, ChartModifier target, boolean enabled) {
        // Without a locator on the modifier the component is left unbound and its enabled flag
        // unchanged.
        if(!target.hasServiceLocator()) return;
        final ServiceLocator loc = target.getServices();
        comp.setServiceLocator(loc);
        comp.applyStyle(ChartStyleCache.getCachedStyle(loc.getService(ChartView.class).getTheme()));
        comp.setEnabled(enabled);
    }

}
