/*
 * Parcelable list of Byte values that also exposes a primitive byte array.
 */
package app.fifo;

public interface ByteList extends ParcelableList<Byte>
{
    byte[] getArray();

}
