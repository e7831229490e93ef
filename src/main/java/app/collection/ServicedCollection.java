/*
 * Observable list of ChartModifier items that all share one ServiceLocator. Each constructor adds
 * a CollectionChangeHandler, which keeps items in step as the list changes. attach gives every
 * item the locator and, when enabled, registers it with the TouchManager against the ChartView;
 * clearServiceLocator reverses this.
 */
package app.collection;

import java.util.Collection;
import java.util.Collections;

import app.chart.ChartView;
import app.core.services.ServiceLocator;
import app.core.lifecycle.ServiceBinder;
import app.core.services.HasServices;
import app.chart.gesture.ChartModifier;
import o.i.c.i.touch.TouchManager;
import o.i.c.observable.ObservableList;

public class ServicedCollection<T extends ChartModifier> extends ObservableList<T> implements HasServices, ServiceBinder {

    public ServiceLocator services;
    public ChartView axisService;
    public boolean attached = false;

    // whether items are registered with the touch manager
    public boolean servicesEnabled = false;

    public ServicedCollection() {
        super(Collections.<T>emptyList());
        addObserver(new CollectionChangeHandler(this));
    }

    public ServicedCollection(Collection<T> c) {
        super(c);
        addObserver(new CollectionChangeHandler(this));
    }

    @Override
    public final void setServiceLocator(ServiceLocator serviceLocator) {
        attach(serviceLocator, true);
    }

    @Override
    public ServiceLocator getServices() {
        return services;
    }

    public final void attachEach(final Collection<T> collection) {
        for (T obj : collection) {
            obj.setServiceLocator(services);

            if (servicesEnabled) {
                services.getService(TouchManager.class).attach(axisService, obj);
            }
        }
    }

    public void attach(ServiceLocator serviceLocator, boolean modifierEnabled) {
        // The fields are set before attachEach because attachEach reads services, servicesEnabled
        // and axisService.
        services = serviceLocator;
        attached = true;
        servicesEnabled = modifierEnabled;
        axisService = serviceLocator.getService(ChartView.class);

        attachEach(this);
    }

    public final void detachEach(Collection<T> collection) {
        for (T obj : collection) {

            // The touch registration is removed before the item loses its locator.
            if (servicesEnabled) {
                services.getService(TouchManager.class).detach(obj);
            }

            obj.clearServiceLocator();
        }
    }

    @Override
    public void clearServiceLocator() {
        // Items are detached while servicesEnabled still holds its value, so touch registrations
        // are removed before the flags are reset.
        detachEach(this);

        axisService = null;
        services = null;
        attached = false;
        servicesEnabled = false;
    }

    @Override
    public final boolean hasServiceLocator() {
        return attached;
    }
}
