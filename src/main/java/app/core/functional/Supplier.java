/*
 * Produces a value on demand without taking any input.
 */
package app.core.functional;

public interface Supplier<T> {
    T get();
}
