/*
 * Extends ArrayList so that its add, remove, set and clear methods also report each change to
 * registered observers. Each mutator changes the backing list, fills the single shared changeArgs,
 * calls notifyObservers, and empties changeArgs in a finally block, so observers must copy any
 * data they need before returning. notifyObservers copies the observer list under the list's lock
 * and calls the observers outside it. Bulk removals go through remove(int) per element, so they
 * report one Remove per item.
 */
package o.i.c.observable;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ObservableList<E> extends ArrayList<E> {
    /**
     * Guarded by this list's monitor in addObserver, removeObserver and notifyObservers.
     */
    public final ArrayList<CollectionObserver<E>> observers = new ArrayList<>();
    /**
     * Reused for every notification instead of allocating a new one; its contents are valid only
     * during the observer callbacks.
     */
    public final CollectionChangedEventArgs<E> changeArgs = new CollectionChangedEventArgs<>();

    @Override
    public void clear() {
        try {
            changeArgs.action = CollectionChangedEventArgs.Action.Reset;
            // The items are copied into oldItems before the backing list is emptied; otherwise
            // observers would receive a Reset with no items.
            changeArgs.oldItems.addAll(this);
            super.clear();
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }
    }

    public final void notifyObservers(CollectionChangedEventArgs<E> changeArgs) {
        @SuppressWarnings("unchecked")
        CollectionObserver<E>[] collectionObservers;
        int count;
        // The observers are copied while locked, so callbacks run unlocked and may add or remove
        // observers without affecting this pass.
        synchronized (this) {
            count = observers.size();
            collectionObservers = new CollectionObserver[count];
            observers.toArray(collectionObservers);
        }
        // The first failing observer stops the notification of the remaining ones
        try {
            for (int i = 0; i < count; i++) {
                collectionObservers[i].onCollectionChanged(this, changeArgs);
            }
        } catch (Exception e) {
            Log.e("Exception", null, e);
        }
    }

    public final void notifyAdded(E element, int index) {
        try {
            changeArgs.action = CollectionChangedEventArgs.Action.Add;
            changeArgs.newIndex = index;
            changeArgs.newItems.add(element);
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }
    }

    public final void notifyAddedRange(Collection<? extends E> addedItems, int startIndex) {
        try {
            changeArgs.action = CollectionChangedEventArgs.Action.Add;
            changeArgs.newIndex = startIndex;
            changeArgs.newItems.addAll(addedItems);
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }
    }

    @Override
    public E remove(int index) {
        // An invalid index throws here, before changeArgs is touched, so nothing is reported.
        E removed = super.remove(index);
        try {
            changeArgs.action = CollectionChangedEventArgs.Action.Remove;
            changeArgs.oldIndex = index;
            changeArgs.oldItems.add(removed);
            notifyObservers(changeArgs);
            return removed;
        } finally {
            changeArgs.clear();
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {

        try {
            changeArgs.action = CollectionChangedEventArgs.Action.Remove;
            changeArgs.oldIndex = fromIndex;
            List<E> oldItems = changeArgs.oldItems;
            // The items are captured before super.removeRange deletes them: removeRange(1, 3) on
            // [a, b, c, d] reports oldIndex 1 with [b, c].
            for (int i = fromIndex; i < toIndex; i++) {
                oldItems.add(get(i));
            }
            super.removeRange(fromIndex, toIndex);
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }
    }

    @Override
    public E set(int index, E element) {
        // Reports Replace with the old item in oldItems and the new one in newItems, both at
        // oldIndex; newIndex stays -1.
        E prevValue = super.set(index, element);
        try {
            changeArgs.action = CollectionChangedEventArgs.Action.Replace;
            changeArgs.oldIndex = index;
            changeArgs.oldItems.add(prevValue);
            changeArgs.newItems.add(element);
            notifyObservers(changeArgs);
            return prevValue;
        } finally {
            changeArgs.clear();
        }
    }

    public ObservableList() {
        super();
    }

    public ObservableList(Collection<? extends E> c) {
        super(c);
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        notifyAdded(element, index);
    }

    @Override
    public boolean add(E object) {
        // The index is the size before appending, so a three-item list reports the new element at
        // index 3.
        int index = size();
        super.add(object);
        notifyAdded(object, index);
        return true;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        boolean result = super.addAll(index, collection);
        // An empty collection leaves result false, so no Add is reported.
        if (result) {
            notifyAddedRange(collection, index);
        }
        return result;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        int index = size();
        boolean result = super.addAll(collection);
        if (result) {
            notifyAddedRange(collection, index);
        }
        return result;
    }

    public final void addObserver(CollectionObserver<E> observer) {
        // Rejects null, and the contains check keeps each observer registered at most once.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }

        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public synchronized final void removeObserver(CollectionObserver<E> observer) {
        observers.remove(observer);
    }


    @Override
    public boolean remove(Object object) {
        // Removes only the first occurrence found by indexOf, and goes through remove(int) so the
        // change is reported.
        int indexOf = indexOf(object);
        if (indexOf >= 0) {
            remove(indexOf);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // A HashSet gives fast lookups. Walking from the end, each match calls remove(Object),
        // which sends one Remove per element. The result is true whether or not anything was
        // removed.
        Set<Object> objectSet = new HashSet<>(collection);
        for (int i = size() - 1; i >= 0; i--) {
            E e = get(i);
            if (objectSet.contains(e)) {
                remove(e);
            }
        }
        return true;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        // Uses the same walk as removeAll but removes the elements absent from the collection; it
        // also always returns true.
        Set<Object> objectSet = new HashSet<>(collection);
        for (int i = size() - 1; i >= 0; i--) {
            E e = get(i);
            if (!objectSet.contains(e)) {
                remove(e);
            }
        }
        return true;
    }
}
