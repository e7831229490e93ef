package app.core.lifecycle;

/**
 * A component drawn into a view.
 */
public interface ViewHost {
}
