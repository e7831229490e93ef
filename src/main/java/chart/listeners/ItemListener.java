/*
 * Callbacks for an item added at an index, or changed with collection event args.
 */
package chart.listeners;

import o.i.c.observable.CollectionChangedEventArgs;

public interface ItemListener {
    void onItemAdded(int index);

    void onItemChanged(int index, CollectionChangedEventArgs<?> args);
}
