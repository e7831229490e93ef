/*
 * Parcelable list of Float values that also exposes a primitive float array.
 */
package app.fifo;

public interface FloatList extends ParcelableList<Float>
{
    float[] getArray();

}
