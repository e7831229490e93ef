/*
 * Registry of services keyed by class. The lookup cast is unchecked, so a mismatched entry fails
 * at the caller.
 */
package app.core.services;

import java.util.HashMap;

public class ServiceMap implements ServiceLocator {
    public final HashMap<Class<?>, Object> services = new HashMap<>();

    @Override
    public <T> T getService(final Class<T> clazz) {
        return (T) this.services.get(clazz);
    }
}
