/*
 * Tests one value and answers true or false, for filtering or matching.
 */
package app.core.functional;

public interface Predicate<T> {
    boolean test(T value);
}
