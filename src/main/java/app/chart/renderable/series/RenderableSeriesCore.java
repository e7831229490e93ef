/*
 * Base state shared by every series: two boolean change notifiers, a property host for observable
 * values, a line thickness, two listener lists, and a service container in which the series
 * registers itself. Each notifier, on change, refreshes the series and calls notifyListeners with
 * its own list. That loop runs under the series monitor, the same lock that addListener and
 * removeListener hold. The callbacks and addHandle cast this object to RenderableSeriesBase, so
 * every subclass must be one.
 */
package app.chart.renderable.series;

import java.util.ArrayList;

import app.core.lifecycle.ChangeListenerAdapter;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.ObservableBoolean;
import app.core.lifecycle.ObservableFloat;
import app.core.lifecycle.RefCountedDisposable;
import app.core.services.ServiceContainer;
import app.core.services.ServiceLocator;
import app.util.Preconditions;

public abstract class RenderableSeriesCore implements IRenderableSeriesCore {

    /**
     * Starts false; on change it refreshes first and then notifies yListeners, the list that
     * addListener fills.
     */
    public final ObservableBoolean yAxisChangedNotifier = new ObservableBoolean(
            new ObservableBoolean.BooleanListener() {
                @Override
                public void onChanged(boolean newValue, boolean oldValue) {
                    ((RenderableSeriesBase) RenderableSeriesCore.this).refresh();
                    RenderableSeriesCore series = RenderableSeriesCore.this;
                    RenderableSeriesCore.notifyListeners(series, series.yListeners);
                }
            },  false);
    /**
     * Starts true, which isReadyToRender requires. On change it notifies xListeners before
     * refreshing.
     */
    public final ObservableBoolean xAxisChangedNotifier = new ObservableBoolean(
            new ObservableBoolean.BooleanListener(){
                @Override
                public void onChanged(boolean newValue, boolean oldValue) {
                    RenderableSeriesCore series = RenderableSeriesCore.this;
                    RenderableSeriesCore.notifyListeners(series, series.xListeners);
                    ((RenderableSeriesBase) RenderableSeriesCore.this).refresh();
                }
            }, true);
    /**
     * Must stay above lineThickness: field initializers run in text order, so a property created
     * earlier would receive a null host.
     */
    public final ChangeListenerAdapter propertyHost = new ChangeListenerAdapter(this);
    /**
     * LineSeries skips drawing when this is exactly 0.
     */
    public final ObservableFloat lineThickness = new ObservableFloat(propertyHost, 1.0f);
    /**
     * addListener and removeListener act only on yListeners.
     */
    public final ArrayList<IRenderableSeriesListener> xListeners = new ArrayList<>();
    public final ArrayList<IRenderableSeriesListener> yListeners = new ArrayList<>();
    public final ServiceContainer services = new ServiceContainer();

    public RenderableSeriesCore() {
        this.services.services.put(IRenderableSeriesCore.class, this);
    }

    /**
     * Holds the series monitor for the whole loop, so addListener and removeListener wait until
     * every listener has run. The size is read once, before the loop.
     */
    public static void notifyListeners(RenderableSeriesCore series, ArrayList listeners) {
        synchronized(series) {
            int size = listeners.size();

            for(int i = 0; i < size; ++i) {
                IRenderableSeriesListener listener = (IRenderableSeriesListener) listeners.get(i);
                listener.onSeriesChanged(series);
            }

        }
    }

    @Override
    public final boolean isDirtyY() {
        return this.yAxisChangedNotifier.value;
    }

    @Override
    public final boolean isDirtyX() {
        return this.xAxisChangedNotifier.value;
    }

    @Override
    public final boolean hasServiceLocator() {
        return services.hasLocator;
    }

    /**
     * Adding any handle only triggers a refresh of the series.
     */
    @Override
    public void addHandle(DisposableHandle handle) {
        ((RenderableSeriesBase) this).refresh();
    }

    /**
     * Null is rejected, and a listener that is already present is not added twice.
     */
    @Override
    public final void addListener(IRenderableSeriesListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        synchronized (this) {
            if (!this.yListeners.contains(listener)) {
                this.yListeners.add(listener);
            }
        }
    }

    public void run() {

    }

    @Override
    public void setServiceLocator(ServiceLocator locator) {
        services.setServiceLocator(locator);
    }

    @Override
    public final ServiceLocator getServices() {
        return services;
    }

    @Override
    public void release() {
    }

    /**
     * Returns a new handle on every call.
     */
    @Override
    public final DisposableHandle getHandle() {
        return new RefCountedDisposable(this);
    }

    /**
     * A synchronized method, so it shares the monitor that addListener and notifyListeners use.
     */
    @Override
    public final synchronized void removeListener(IRenderableSeriesListener listener) {
        this.yListeners.remove(listener);
    }

    @Override
    public void clearServiceLocator() {
       services.clearServiceLocator();
    }
}
