/*
 * Parcelable list of Double values that also exposes a primitive double array.
 */
package app.fifo;

public interface DoubleList extends ParcelableList<Double>
{
    double[] getArray();

}
