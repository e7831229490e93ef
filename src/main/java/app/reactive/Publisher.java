/*
 * Declares a generic Publisher type over T that has no methods.
 */
package app.reactive;

public interface Publisher<T> {
}
