/*
 * Binds one series taken from a service locator, checked against a required class. Binding a
 * different series, or clearing the binding, sets dirty, and hasServiceLocator reports that flag.
 */
package app.chart.renderable.series;

import app.core.lifecycle.ServiceBinder;
import app.core.services.ServiceLocator;
import app.util.Preconditions;

public class ServiceBinding<TRenderableSeries extends IRenderableSeriesCore> implements ServiceBinder {
    public final Class<TRenderableSeries> serviceClass;
    public TRenderableSeries service;
    public boolean dirty;

    public ServiceBinding(Class<TRenderableSeries> serviceClass) {
        this.serviceClass = serviceClass;
    }

    @Override
    public void setServiceLocator(ServiceLocator serviceLocator) {
        final IRenderableSeriesCore rs = serviceLocator.getService(IRenderableSeriesCore.class);
        // Binding the same instance again returns early and leaves dirty as it was.
        if(this.service == rs) return;
        this.service = (TRenderableSeries) Preconditions.castTo(rs, this.serviceClass);
        this.dirty = true;
    }

    @Override
    public void clearServiceLocator() {
        this.service = null;
        this.dirty = true;
    }

    @Override
    public final boolean hasServiceLocator() {
        return this.dirty;
    }
}
