/*
 * Something whose contents can be emptied in place with one call.
 */
package app.core.lifecycle;

public interface Clearable {
    void clear();
}
