/*
 * Attaches, detaches and queries a fallback service locator on an object.
 */
package app.core.lifecycle;

import app.core.services.ServiceLocator;

public interface ServiceBinder {
    void setServiceLocator(final ServiceLocator clazz);

    void clearServiceLocator();

    boolean hasServiceLocator();
}
