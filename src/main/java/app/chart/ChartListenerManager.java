/*
 * Keeps a duplicate-free list of item listeners and rebroadcasts item-added and item-changed
 * notifications to each of them. Every method synchronizes on the manager, so dispatch runs while
 * the lock is held.
 */
package app.chart;

import java.util.ArrayList;

import chart.listeners.ItemCollectionListener;
import chart.listeners.ItemListener;
import o.i.c.observable.CollectionChangedEventArgs;
import app.util.Preconditions;

public class ChartListenerManager implements ItemCollectionListener {
	public final ArrayList<ItemListener> listeners = new ArrayList<>();

	@Override
	public synchronized void removeListener(ItemListener itemListener) {
		this.listeners.remove(itemListener);
	}

	@Override
	public synchronized void onItemAdded(int i) {
		// Listeners are dispatched from a copy, so a listener removed during dispatch does not
		// shift the rest for this event.
		ArrayList<ItemListener> snapshot = new ArrayList<>(this.listeners);
		for (int i2 = 0; i2 < snapshot.size(); i2++) {
			snapshot.get(i2).onItemAdded(i);
		}
	}

	@Override
	public synchronized void onItemChanged(int i, CollectionChangedEventArgs collectionChangedEventArgs) {
		// Uses the same snapshot dispatch as onItemAdded. Other threads cannot add or remove
		// listeners until the loop ends.
		ArrayList<ItemListener> snapshot = new ArrayList<>(this.listeners);
		for (int i2 = 0; i2 < snapshot.size(); i2++) {
			snapshot.get(i2).onItemChanged(i, collectionChangedEventArgs);
		}
	}

	@Override
	public synchronized void addListener(ItemListener itemListener) {
		Preconditions.checkNotNull(itemListener, "listener");
		// Duplicates are skipped, so a listener added twice still gets one call per event.
		if (!this.listeners.contains(itemListener)) {
			this.listeners.add(itemListener);
		}
	}
}
