/*
 * Parcelable list of Integer values that also exposes a primitive int array.
 */
package app.fifo;

public interface IntList extends ParcelableList<Integer>
{
	int[] getArray();

}
