/*
 * Holds one warning entry with the six values WarningDaoImpl binds into warning_table, in the same
 * order. The constructor checks all five string arguments for null before assigning any field, so
 * a failed check throws and yields no object.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class WarningItem implements Serializable {

    public String warningId;

    public String warningCode;

    /**
     * The only primitive field; it needs no null check and is bound as a long in column 3.
     */
    public int warningCodeNum;

    public String warningName;

    public String warningDetailName;

    public String warningSolution;

    public WarningItem(final String warningId, final String warningCode,
                       final int warningCodeNum, final String warningName,
                       final String warningDetailName, final String warningSolution) {
        if (warningId == null) { Intrinsics.checkNotNullParameter(null, "warningId"); throw null; }
        if (warningCode == null) { Intrinsics.checkNotNullParameter(null, "warningCode"); throw null; }
        if (warningName == null) { Intrinsics.checkNotNullParameter(null, "warningName"); throw null; }
        if (warningDetailName == null) { Intrinsics.checkNotNullParameter(null, "warningDetailName"); throw null; }
        if (warningSolution == null) { Intrinsics.checkNotNullParameter(null, "warningSolution"); throw null; }

        this.warningId = warningId;
        this.warningCode = warningCode;
        this.warningCodeNum = warningCodeNum;
        this.warningName = warningName;
        this.warningDetailName = warningDetailName;
        this.warningSolution = warningSolution;
    }



}
