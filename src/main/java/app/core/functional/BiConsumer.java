/*
 * Callback shape that takes two arguments and returns nothing, so it is used only for side
 * effects.
 */
package app.core.functional;

public interface BiConsumer<T1, T2> {
    void accept(T1 o1, T2 o2);
}
