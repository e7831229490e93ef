/*
 * Exposes two mutable flags through ListFlags: active answers isSorted and ready answers
 * isFixedSize.
 */
package app.flags;

import app.fifo.ListFlags;

public abstract class FlagState<TX extends Comparable<TX>> implements ListFlags {
    public boolean active;
    public boolean ready;

    @Override
    public final boolean isSorted() {
        return active;
    }

    @Override
    public final boolean isFixedSize() {
        return ready;
    }
}
