package app.core.lifecycle;

/**
 * Something that is started and stopped with its host.
 */
public interface Lifecycle {
}
