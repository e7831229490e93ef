/*
 * Single-method callback that tells an object to update itself.
 */
package app.core.lifecycle;

public interface Refreshable {
    void refresh();
}
