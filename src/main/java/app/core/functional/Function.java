/*
 * Maps one input value to a result that may be of a different type.
 */
package app.core.functional;

public interface Function<T, TResult> {
    TResult apply(T t);
}
