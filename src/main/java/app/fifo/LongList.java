/*
 * Parcelable list of Long values that also exposes a primitive long array.
 */
package app.fifo;

public interface LongList extends ParcelableList<Long>
{
	long[] getArray();

}
