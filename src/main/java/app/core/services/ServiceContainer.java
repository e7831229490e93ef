/*
 * Service map that falls back to an attached locator when its own map has no entry for a class.
 * setServiceLocator rejects null and arms the fallback, and clearServiceLocator disarms it.
 */
package app.core.services;

import app.util.Preconditions;
import app.core.lifecycle.ServiceBinder;

public final class ServiceContainer extends ServiceMap implements ServiceBinder {
    public ServiceLocator serviceLocator;
    public boolean hasLocator;

    @Override
    public <T> T getService(final Class<T> clazz) {
        final T service = super.getService(clazz);
        // A locally registered service always wins. A failed local lookup with no locator returns
        // null.
        return service == null && hasLocator ? this.serviceLocator.getService(clazz) : service;
    }

    @Override
    public void setServiceLocator(final ServiceLocator serviceLocator) {
        Preconditions.checkNotNull(serviceLocator, "IServiceContainer should be not null");
        this.serviceLocator = serviceLocator;
        this.hasLocator = true;
    }

    @Override
    public void clearServiceLocator() {
        this.serviceLocator = null;
        this.hasLocator = false;
    }

    @Override
    public boolean hasServiceLocator() {
        return hasLocator;
    }
}
