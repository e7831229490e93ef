/*
 * Supplies searchable and parcelable lists of comparable values from an int argument.
 */
package app.fifo;

public interface IndexedRangeProvider<T extends Comparable<T>> {

    SearchableList<T> createRange(int heightRenderStuff);

    ParcelableList<T> createValueRange(int height);

}
