/*
 * Supplies getName as the runtime class's simple name, captured once at construction.
 */
package o.i.c.i.touch;

public abstract class NamedTouchTarget implements TouchTarget {
    public final String name = getClass().getSimpleName();

    @Override
    public final String getName() {
        return name;
    }
}
