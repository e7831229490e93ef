/*
 * Target that hands out and takes disposable handles and can release itself, driven by the
 * reference counter.
 */
package app.core.lifecycle;

public interface Attachable {
    DisposableHandle getHandle();

    void addHandle(DisposableHandle handle);

    void release();
}
