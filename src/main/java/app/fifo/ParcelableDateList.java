/*
 * Parcelable list of Date values whose backing array holds longs.
 */
package app.fifo;

import java.util.Date;

public interface ParcelableDateList extends ParcelableList<Date> {
    long[] getArray();
}
