/*
 * Funnels every change callback from the five observable holders into one refresh call on the
 * wrapped Refreshable, and drops the old and new values. One instance can serve as the listener
 * for a boolean, double, float, int or object holder, so any of them triggers the same refresh.
 */
package app.core.lifecycle;

/**
 * A class that redirects a XxxListener callback into a {@link Refreshable#refresh()} method call
 */
public final class ChangeListenerAdapter implements ObservableValue.ValueListener, ObservableBoolean.BooleanListener, ObservableDouble.DoubleListener, ObservableFloat.FloatListener, ObservableInt.IntListener {
    /**
     * Gets refresh on each change. A null here throws on the first callback.
     */
    public final Refreshable listener;

    public ChangeListenerAdapter(final Refreshable listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(float oldValue, float newValue) {
        this.listener.refresh();
    }

    @Override
    public void onChanged(double oldValue, double newValue) {
        this.listener.refresh();
    }

    @Override
    public void onChanged(int oldValue, int newValue) {
        this.listener.refresh();
    }

    @Override
    public void onChanged(boolean oldValue, boolean newValue) {
        this.listener.refresh();
    }

    @Override
    public void onChanged(Object oldValue, Object newValue) {
        this.listener.refresh();
    }
}
