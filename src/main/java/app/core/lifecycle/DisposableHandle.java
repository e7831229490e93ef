/*
 * Marker for disposables that are handed out as handles, such as the reference counter.
 */
package app.core.lifecycle;

public interface DisposableHandle extends Disposable {
}
