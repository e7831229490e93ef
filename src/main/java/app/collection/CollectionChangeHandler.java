/*
 * Connects list changes to service attachment. ServicedCollection registers it on itself, and it
 * detaches removed items and attaches added ones through the owning collection.
 */
package app.collection;

import java.util.List;

import app.chart.gesture.ChartModifier;
import o.i.c.observable.CollectionChangedEventArgs;
import o.i.c.observable.CollectionObserver;
import o.i.c.observable.ObservableList;

/**
 * Attaches added items to the collection's services and detaches removed ones.
 */
public class CollectionChangeHandler implements CollectionObserver {
    public final ServicedCollection collection;

    public CollectionChangeHandler(ServicedCollection collection) {
        this.collection = collection;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCollectionChanged(ObservableList sender, CollectionChangedEventArgs args) {
        final List<ChartModifier> oldItems = args.oldItems;
        final List<ChartModifier> newItems = args.newItems;

        // Removed items are detached even when the collection is not attached. In that case
        // servicesEnabled is false, so only their locators are cleared.
        if (oldItems != null) {
            collection.detachEach(oldItems);
        }

        // Added items get services only while the collection is attached; otherwise attach()
        // reaches them later when it walks the whole list.
        if (newItems != null && collection.attached) {
            collection.attachEach(newItems);
        }
    }
}
