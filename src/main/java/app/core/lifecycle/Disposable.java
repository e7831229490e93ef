package app.core.lifecycle;

/**
 * A disposable interface with a single method {@link #dispose()}
 */
public interface Disposable extends AutoCloseable {
    /**
     * A disposing method for disposing a resource.
     */
    void dispose();
}
