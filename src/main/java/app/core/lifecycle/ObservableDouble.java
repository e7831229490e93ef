/*
 * Holds a double together with a listener. Equality uses Double.compare, so NaN equals NaN and 0.0
 * differs from -0.0.
 */
package app.core.lifecycle;

/**
 * Holds a double and reports its changes to a {@link DoubleListener}
 */
public class ObservableDouble {
    public interface DoubleListener {
        void onChanged(final double oldVal, final double newVal);
    }

    public final DoubleListener listener;
    public double value;

    public ObservableDouble(final DoubleListener listener, final double value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || ObservableDouble.class != o.getClass()) return false;
        final ObservableDouble that = (ObservableDouble) o;
        return Double.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        final long value = Double.doubleToLongBits(this.value);
        // Folds the 64-bit pattern into an int by XORing its high and low halves. This stays
        // consistent with the Double.compare-based equals.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
