/*
 * Wraps a boolean and calls its listener with the old and new values only when an assignment
 * actually changes it. setValue always disarms setValueIfEnabled afterwards, even when the value
 * was equal or the listener threw. So the first explicit set wins over any later conditional
 * update. Equality and hash look only at the value, never at the listener.
 */
package app.core.lifecycle;

/**
 * Holds a boolean and reports its changes to a {@link BooleanListener}
 */
public class ObservableBoolean {
    public interface BooleanListener {
        void onChanged(boolean oldVal, boolean newVal);
    }

    public final BooleanListener listener;
    public boolean value;
    /**
     * Cleared by setValue and never set back to true in this class.
     */
    public boolean notifyEnabled = true;

    // sets the value and turns off later setValueIfEnabled updates
    public void setValue(final boolean newValue) {
        // The finally block disarms the flag even if the listener throws.
        try {
            final boolean old = this.value;
            if (old != newValue) {
                this.value = newValue;
                listener.onChanged(old, newValue);
            }
        } finally {
            this.notifyEnabled = false;
        }
    }

    public void setValueIfEnabled(final boolean newValue) {
        if (this.notifyEnabled) {
            final boolean old = this.value;
            // An equal value skips the listener. For example, setting false over false stays
            // silent.
            if (old != newValue) {
                this.value = newValue;
                listener.onChanged(old, newValue);
            }
        }
    }

    public ObservableBoolean(final BooleanListener listener) {
        this.listener = listener;
    }

    public ObservableBoolean(final BooleanListener listener, final boolean value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || ObservableBoolean.class != o.getClass()) return false;
        final ObservableBoolean that = (ObservableBoolean) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
