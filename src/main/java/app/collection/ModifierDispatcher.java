/*
 * Event-bus consumer that passes each ObjectHolder event to a list of HolderListener objects in
 * list order. SeriesCollection passes itself as the list, so the modifiers present when the event
 * fires receive it.
 */
package app.collection;

import java.util.List;

import app.chart.HolderListener;
import app.core.functional.Consumer;
import app.display.ObjectHolder;

/**
 * Forwards holder events from the bus to each listener
 */
public final class ModifierDispatcher implements Consumer {
    public final List<? extends HolderListener> modifiers;

    public ModifierDispatcher(List<? extends HolderListener> modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public void accept(Object arg1) {
        // Any argument that is not an ObjectHolder throws ClassCastException; SeriesCollection
        // subscribes this consumer for ObjectHolder events only.
        final ObjectHolder holder = (ObjectHolder) arg1;
        for (HolderListener modifier : modifiers) {
            modifier.onHolderChanged(holder);
        }
    }
}
