/*
 * Holds a chart's axes as an observable list and keeps their default flag consistent. An observer
 * registered in the constructor runs after each list change and leaves at most one axis marked
 * default. getAxisById finds an axis by its ID and turns a duplicate-ID failure into an exception
 * that names the ID.
 */
package app.collection;

import java.util.List;
import java.util.Objects;

import app.chart.axis.Axis;
import app.core.functional.Predicate;
import app.display.SeriesFilters;
import app.util.Preconditions;
import o.i.c.observable.CollectionChangedEventArgs;
import o.i.c.observable.CollectionObserver;
import o.i.c.observable.ObservableList;

public class AxisCollection extends ObservableList<Axis> {
    /**
     * Keeps exactly one axis of the collection marked as default.
     */
    public final CollectionObserver<Axis> axisObserver = new CollectionObserver<Axis>() {
        @Override
        public void onCollectionChanged(ObservableList<Axis> sender, CollectionChangedEventArgs<Axis> args) {

            // The default is chosen in this order: a default among the newly added items, then an
            // existing default, then the first axis. Example: with A marked default, adding B
            // marked default keeps B, and the final loop clears A.
            Axis defaultAxis = null;

            final List<Axis> newItems = args.newItems;
            if (newItems != null) {
                for (int i = 0, size = newItems.size(); i < size; i++) {
                    final Axis axis = newItems.get(i);
                    if (axis.isDefault()) {
                        defaultAxis = axis;
                        break;
                    }
                }
            }

            // When no new item is default, an existing default is kept. On an empty list
            // defaultAxis stays null, so the final loop has nothing to clear.
            if (defaultAxis == null) {
                final List<Axis> axes = AxisCollection.this;
                for (int i = 0, size = axes.size(); i < size; i++) {
                    final Axis axis = axes.get(i);
                    if (axis.isDefault()) {
                        defaultAxis = axis;
                        break;
                    }
                }
                if (defaultAxis == null) {
                    defaultAxis = !sender.isEmpty() ? sender.get(0) : null;
                    if (defaultAxis != null) {
                        defaultAxis.setDefault(true);
                    }
                }
            }

            // Clears the flag on every other axis, so several defaults (for example, two added at
            // once) collapse to the chosen one.
            for (Axis axis : sender) {
                if (axis != defaultAxis) {
                    axis.setDefault(false);
                }
            }

        }
    };

    public AxisCollection() {
        removeObserver(axisObserver);
        addObserver(axisObserver);

        Axis defaultAxis = null;
        if (!this.isEmpty()) {
            defaultAxis = this.get(0);
        }

        // If the list already holds items and none of them matches
        // SeriesFilters.defaultAxisPredicate, the first item becomes default; an empty list is
        // left as it is.
        if (!Preconditions.any(this, SeriesFilters.defaultAxisPredicate)) {
            if (defaultAxis != null) {
                defaultAxis.setDefault(true);
            }
        }
    }

    /**
     * Returns an axis with the specified ID or null if there is no axis with this ID.
     *
     * @param id
     * @return an axis with the specified ID or null if none matching is found
     */
    public Axis getAxisById(final String id) {
        // singleOrNull returns the one axis whose ID equals id, or null when none matches;
        // Objects.equals lets a null id match a null axis ID. An UnsupportedOperationException
        // from it is replaced by one whose message names the ID.
        try {
            return Preconditions.singleOrNull(this, new Predicate<Axis>() {
                @Override
                public boolean test(Axis arg) {
                    return Objects.equals(arg.getAxisId(), id);
                }
            });
        } catch (UnsupportedOperationException e) {
            final String idText = Objects.toString(id);
            throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. Please check you have assigned correct axis Ids when you have multiple axes in IxveVio", idText, idText));
        }
    }

}
