/*
 * Receives the changed list together with the details of each change made to it.
 */
package o.i.c.observable;

public interface CollectionObserver<T> {
    void onCollectionChanged(ObservableList<T> sender, CollectionChangedEventArgs<T> changeEventArgs);
}
