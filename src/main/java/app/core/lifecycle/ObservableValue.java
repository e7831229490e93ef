/*
 * Generic holder that reports changes to a listener. It judges a change with Objects.equals, so
 * null to null or equal objects raise no callback. As in the boolean holder, setValue disarms
 * setValueIfEnabled in a finally block, so conditional updates stop after the first explicit set.
 * Equality and hash depend only on the held value.
 */
package app.core.lifecycle;

import java.util.Objects;

/**
 * Holds a value and reports its changes to a {@link ValueListener}
 */
public final class ObservableValue<T> {
    public interface ValueListener {
        void onChanged(Object oldVal, Object newVal);
    }

    /**
     * Not final, so the listener can be swapped. A null listener throws on the first real change.
     */
    public ValueListener listener;
    public T value;
    public boolean notifyEnabled = true;

    // sets the value and turns off later setValueIfEnabled updates
    public void setValue(final T newValue) {
        try {
            if (!Objects.equals(this.value, newValue)) {
                // The old value is captured before the assignment so the listener sees both. For
                // example, "a" to "b" reports ("a", "b").
                final T old = this.value;
                this.value = newValue;
                listener.onChanged(old, newValue);
            }
        } finally {
            this.notifyEnabled = false;
        }
    }

    public void setValueIfEnabled(final T newValue) {
        if (this.notifyEnabled && !Objects.equals(this.value, newValue)) {
            final T old = this.value;
            this.value = newValue;
            listener.onChanged(old, newValue);
        }
    }

    /**
     * With this constructor the value starts null.
     */
    public ObservableValue(final ValueListener listener) {
        this.listener = listener;
    }

    public ObservableValue(final ValueListener listener, final T value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || ObservableValue.class != o.getClass()) return false;
        final ObservableValue<?> that = (ObservableValue<?>) o;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
