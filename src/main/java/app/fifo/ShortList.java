/*
 * Parcelable list of Short values that also exposes a primitive short array.
 */
package app.fifo;

public interface ShortList extends ParcelableList<Short>
{
	short[] getArray();

}
