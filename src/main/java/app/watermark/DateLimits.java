package app.watermark;

import java.util.Date;

import app.util.Preconditions;

public final class DateLimits {

    static {
        // Results are unused; the calls only run for their side effects
        Preconditions.daysToMilliseconds(365.2425);
        Preconditions.monthsToMilliseconds(6.0);
        Preconditions.monthsToMilliseconds(3.0);
        Preconditions.monthsToMilliseconds(1.0);
    }

    /**
     * Date(0L) is the Unix epoch; both fields are shared Date instances.
     */
    public static final Date EPOCH_DATE                    = new Date(0L);
    public static final Date MAX_DATE                      = new Date(315555177599999L);

}
