/*
 * Holds four numbered phases of render-setup callbacks, keyed 0 to 3, each a ListenerList that
 * runs its callbacks in the order they were added. setup passes the context and factory to phases
 * 0, 1 and 2 in turn, so every phase-0 callback runs before any phase-1 callback. Disposing
 * empties every phase's list but keeps the phases themselves.
 */
package app.chart.errors;

import android.util.SparseArray;

import java.util.ArrayList;

import app.core.functional.BiConsumer;
import app.core.lifecycle.DisposableBase;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.RenderSetup;

public final class ListenerRegistry extends DisposableBase implements RenderSetup {

    public final SparseArray<ListenerList> phases = new SparseArray<>();

    public ListenerRegistry() {
        phases.put(0, new ListenerList());
        phases.put(1, new ListenerList());
        phases.put(2, new ListenerList());
        phases.put(3, new ListenerList());
    }

    // Only phases 0 to 2 are run here; phase 3 is left out
    @Override
    public void setup(RenderContext renderContext, RenderFactory factory) {
        phases.get(0).setup(renderContext, factory);
        phases.get(1).setup(renderContext, factory);
        phases.get(2).setup(renderContext, factory);
    }

    /**
     * Returns null for any key other than 0 to 3, since only those keys are put in the
     * constructor.
     */
    public ListenerList getPhase(int phase) {
        return phases.get(phase);
    }

    public static final class ListenerList extends DisposableBase implements RenderSetup {
        public final ArrayList<BiConsumer<RenderContext, RenderFactory>> listeners = new ArrayList<>();

        @Override
        public void dispose() {
            listeners.clear();
        }

        @Override
        public void setup(RenderContext renderContext, RenderFactory factory) {
            // The size is read once, so a listener added while the loop runs is not called in this
            // pass.
            for (int i = 0, sz = listeners.size(); i < sz; i++) {
                listeners.get(i).accept(renderContext, factory);
            }
        }
    }

    @Override
    public void dispose() {
        for (int i = 0, sz = phases.size(); i < sz; i++) {
            ListenerList listenerList = phases.valueAt(i);
            listenerList.listeners.clear();
        }
    }

}
