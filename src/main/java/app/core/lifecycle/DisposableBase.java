/*
 * Base for disposables that sends AutoCloseable close to dispose, so try-with-resources disposes
 * them. Also gives static helpers that skip nulls and dispose in bulk.
 */
package app.core.lifecycle;

import android.util.SparseArray;

/**
 * Provides a base class for disposable objects
 */
public abstract class DisposableBase implements Disposable {
    @Override
    public final void close() {
        this.dispose();
    }

    public static void disposeOne(final Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public static <T extends Disposable> void disposeAll(final SparseArray<T> list) {
        final int n = list.size();
        for (int i = 0; i < n; i++) {
            disposeOne(list.valueAt(i));
        }
        // Clearing after the loop leaves no disposed entries behind in the array.
        list.clear();
    }
}
