/*
 * Holds an int together with its listener and a notifyEnabled flag. Equality depends only on the
 * value, and the hash is the int itself.
 */
package app.core.lifecycle;

/**
 * Holds an integer and reports its changes to an {@link IntListener}
 */
public class ObservableInt {
    public interface IntListener {
        void onChanged(int oldVal, int newVal);
    }

    public final IntListener listener;
    public int value;
    public boolean notifyEnabled = true;

    /**
     * With this constructor the value starts at 0.
     */
    public ObservableInt(final IntListener listener) {
        this.listener = listener;
    }

    public ObservableInt(final IntListener listener, final int value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || ObservableInt.class != o.getClass()) return false;
        final ObservableInt that = (ObservableInt) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
