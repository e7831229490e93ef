/*
 * Holds a float together with its listener and a notifyEnabled flag. Equality uses Float.compare,
 * so NaN matches NaN.
 */
package app.core.lifecycle;

/**
 * Holds a float and reports its changes to a {@link FloatListener}
 */
public class ObservableFloat {
    public interface FloatListener {
        void onChanged(final float oldVal, final float newVal);
    }

    public final FloatListener listener;
    public float value;
    public boolean notifyEnabled = true;

    public ObservableFloat(final FloatListener listener, final float value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || ObservableFloat.class != o.getClass()) return false;
        final ObservableFloat that = (ObservableFloat) o;
        return Float.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        // Both 0.0f and -0.0f compare == to 0.0f and so hash to 0. Other values use their bit
        // pattern, which stays consistent with equals.
        return value != 0.0f ? Float.floatToIntBits(value) : 0;
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }
}
