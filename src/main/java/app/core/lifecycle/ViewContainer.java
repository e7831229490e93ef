package app.core.lifecycle;

/**
 * A component that holds views.
 */
public interface ViewContainer {
}
