/*
 * Resolves a service instance from the class it is registered under.
 */
package app.core.services;

public interface ServiceLocator {
    <T> T getService(final Class<T> clazz);
}
