/*
 * Keeps a static per-target count of live handles, guarded by LOCK. Constructing a handle
 * increments its target's count and disposing decrements it. When the count reaches zero, the
 * entry is removed and the handle passes itself to the target's addHandle. Each dispose also calls
 * release on the target. runAndDispose holds one count only while its action runs.
 */
package app.core.lifecycle;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.chart.BaseChartView;

/**
 * Counts the open handles per {@link Attachable} target
 */
public final class RefCountedDisposable extends DisposableBase implements DisposableHandle {
    public static final Object LOCK = new Object();
    /**
     * For isReferenced, a missing key and a count of zero both mean unreferenced.
     */
    public static final Map<Attachable, Integer> refCounts = new HashMap<>();
    public final Attachable target;
    public boolean shouldUnregister = true;

    @Override
    public void dispose() {
        synchronized (RefCountedDisposable.LOCK) {
            target.release();
            // Precondition: the constructor has already registered the target, so get returns a
            // count to decrement.
            refCounts.put(target, refCounts.get(target) - 1);
            if (refCounts.get(target) == 0) {
                refCounts.remove(target);
                if (shouldUnregister) target.addHandle(this);
            }
        }
    }

    public static void runAndDispose(final Attachable canvas, final Runnable action) {
        // The target must be a non-null BaseChartView. A failed cast or null check is caught and
        // logged like an action failure.
        try (final RefCountedDisposable disposable = new RefCountedDisposable(Objects.requireNonNull((BaseChartView) canvas))) {
            action.run();
        } catch (final Exception e) {
            // Exceptions from the action or from closing are logged and not rethrown.
            Log.e("Exception", null, e);
        }
    }

    public RefCountedDisposable(final Attachable target) {
        this.target = target;
        shouldUnregister = true;
        synchronized (RefCountedDisposable.LOCK) {
            // The first handle for a target starts its count at 0 before the increment, so one
            // live handle gives a count of 1.
            if (!refCounts.containsKey(target)) refCounts.put(target, 0);
            refCounts.put(target, refCounts.get(target) + 1);
        }
    }

    public static boolean isReferenced(final Attachable value) {
        synchronized (RefCountedDisposable.LOCK) {
            return refCounts.get(value) != null && refCounts.get(value) != 0;
        }
    }
}
