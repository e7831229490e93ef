/*
 * Keeps a read-only list that mirrors a source ObservableList, with each element being the
 * projection applied to the matching source element. setSource fills the list and registers it as
 * an observer, and onCollectionChanged then replays each source change at the same indexes.
 * Internal updates call the ObservableList implementations through super, because every public
 * mutator here throws UnsupportedOperationException. This list's own observers still receive the
 * replayed changes.
 */
package o.i.c.observable;

import java.util.Collection;
import java.util.List;

import app.core.functional.Function;
import app.util.Preconditions;

public final class ProjectedObservableList<T, TSource> extends ObservableList<T> implements CollectionObserver<TSource> {
    public final Function<TSource, T> projection;
    /**
     * Null when detached; change it only through setSource so that the observer registration stays
     * in step.
     */
    public ObservableList<TSource> source;

    @Override
    public void onCollectionChanged(ObservableList<TSource> sender, CollectionChangedEventArgs<TSource> changeEventArgs) {
        CollectionChangedEventArgs.Action action = changeEventArgs.action;

        switch (action) {
            case Reset:
                super.clear();
                break;
            case Add:
                // The items are projected through Preconditions.transform and inserted at the
                // source's newIndex, which keeps positions aligned.
                List<T> addedItems = Preconditions.transform(changeEventArgs.newItems, projection);
                super.addAll(changeEventArgs.newIndex, addedItems);
                break;
            case Replace:
                // Only the first new item is used, matching the single-element Replace that
                // ObservableList.set sends.
                T newItem = projection.apply(changeEventArgs.newItems.get(0));
                super.set(changeEventArgs.oldIndex, newItem);
                break;
            case Remove:
                int startIndex = changeEventArgs.oldIndex;
                // Removes as many items as the source dropped: oldIndex 2 with three old items
                // removes indexes 2 to 4.
                super.removeRange(startIndex, startIndex + changeEventArgs.oldItems.size());
                break;
        }
    }

    public ProjectedObservableList(Function<TSource, T> projectionFunc) {
        super();
        Preconditions.checkNotNull(projectionFunc, "projectionFunc");
        this.projection = projectionFunc;
    }

    public final void setSource(ObservableList<TSource> source) {
        // Setting the same source again returns early, which avoids a needless clear and refill.
        if (this.source == source) {
            return;
        }
        if (this.source != null) {
            // Detaching unsubscribes first and then clears, which reports a Reset to this list's
            // own observers.
            this.source.removeObserver(this);
            super.clear();
        }
        this.source = source;
        if (this.source != null) {
            // The current contents are copied before subscribing; a null source leaves the list
            // empty.
            super.addAll(Preconditions.transform(source, projection));
            this.source.addObserver(this);
        }
    }

    /**
     * Every public mutator throws, so the list changes only through its source.
     */
    @Override
    public void add(int index, T object) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean add(T object) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public T remove(int index) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public T set(int index, T object) {
        throw new UnsupportedOperationException("This collection is read only");
    }
}
