/*
 * Parcelable list with flags that finds an index for a value under a RoundingMode.
 */
package app.fifo;

import chart.axis2.RoundingMode;

public interface SearchableList<T extends Comparable<T>> extends ListFlags, ParcelableList<T>
{
    int searchIndex(T value, RoundingMode searchMode);
}
