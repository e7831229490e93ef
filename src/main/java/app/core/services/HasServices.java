/*
 * Exposes the service locator from which an object resolves its dependencies.
 */
package app.core.services;

public interface HasServices {
    ServiceLocator getServices();
}
