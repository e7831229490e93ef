/*
 * Callback that takes one value and returns nothing, so it is used only for side effects.
 */
package app.core.functional;

public interface Consumer<T> {
    void accept(T value);
}
