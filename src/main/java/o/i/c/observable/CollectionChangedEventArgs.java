/*
 * Carries one collection change: its kind, the removed and added items, and their start indexes,
 * with -1 meaning unset. clear() resets it for reuse.
 */
package o.i.c.observable;

import java.util.ArrayList;
import java.util.List;

import app.core.lifecycle.Clearable;

public final class CollectionChangedEventArgs<E> implements Clearable {

    /**
     * Both lists are final and emptied by clear(), so one instance can be refilled for each
     * change.
     */
    public final List<E> oldItems = new ArrayList<>();
    public final List<E> newItems = new ArrayList<>();
    public Action action;
    public int oldIndex = -1;
    public int newIndex = -1;

    @Override
    public void clear() {
        oldItems.clear();
        newItems.clear();
        action = null;
        oldIndex = newIndex = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectionChangedEventArgs that = (CollectionChangedEventArgs) o;

        // Compares the indexes, the item lists by element order, and the action by identity, which
        // suits enum constants.
        return oldIndex == that.oldIndex &&
                newIndex == that.newIndex &&
                oldItems.equals(that.oldItems) &&
                newItems.equals(that.newItems) &&
                action == that.action;
    }

    @Override
    public String toString() {
        return "CollectionChangedEventArgs{" +
                "oldItems=" + oldItems +
                ", newItems=" + newItems +
                ", action=" + action +
                ", oldIndex=" + oldIndex +
                ", newIndex=" + newIndex +
                '}';
    }

    @Override
    public int hashCode() {
        int result = oldItems.hashCode();
        result = 31 * result + newItems.hashCode();
        // A null action, as after clear(), contributes 0.
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + oldIndex;
        result = 31 * result + newIndex;
        return result;
    }

    /**
     * In ObservableList, Add fills newItems and newIndex, Remove fills oldItems and oldIndex,
     * Replace fills both, and Reset lists the cleared items in oldItems.
     */
    public enum Action {
        Add, Remove, Replace, Reset
    }
}
