package app.fifo;

import android.os.Parcelable;

import java.util.List;

/**
 * Implementations must satisfy both the Parcelable and the List contracts, since this type extends
 * both.
 */
public interface ParcelableList<T extends Comparable<T>> extends Parcelable, List<T>
{
    void forEachElement(Range<T> range);

    void forEachInRange(int start, int end, Range<T> range);

    void forEachRangeModify(int start, int end, Range<T> range);

    /** @return The number of elements in the list */
    @Override
    int size();
}
