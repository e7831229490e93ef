package app.fifo;

import java.util.Date;

public interface DateList2 extends ParcelableList<Date> {
    /**
     * Dates are exposed here as long values, not as Date objects.
     */
    long[] getArray();
}
