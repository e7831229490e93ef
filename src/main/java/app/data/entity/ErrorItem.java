/*
 * Holds one error entry with the nine values ErrorDaoImpl binds into error_table, in the same
 * order. The constructor checks each of its eight string arguments for null before assigning any
 * field, so a failed check throws and yields no object. Only errorCodeNum is a primitive; it needs
 * no check and is stored as a long in column 3.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ErrorItem implements Serializable {

    public String errorId;

    public String errorCode;

    public int errorCodeNum;

    public String errorName;

    public String errorContent;

    public String errorDetailName;

    public String errorSolution;

    public String alarmContentName;

    public String alarmReasonName;

    /**
     * A null argument throws through Intrinsics with that argument's name in the message, here
     * using the names listed in the checks below.
     */
    public ErrorItem(final String errorId, final String errorCode,
                     final int errorCodeNum, final String errorName,
                     final String errorContent, final String errorDetailName,
                     final String errorSolution, final String alarmContentName,
                     final String alarmReasonName) {
        if (errorId == null) { Intrinsics.checkNotNullParameter(null, "errorId"); throw null; }
        if (errorCode == null) { Intrinsics.checkNotNullParameter(null, "errorCode"); throw null; }
        if (errorName == null) { Intrinsics.checkNotNullParameter(null, "errorName"); throw null; }
        if (errorContent == null) { Intrinsics.checkNotNullParameter(null, "errorContent"); throw null; }
        if (errorDetailName == null) { Intrinsics.checkNotNullParameter(null, "errorDetailName"); throw null; }
        if (errorSolution == null) { Intrinsics.checkNotNullParameter(null, "errorSolution"); throw null; }
        // The names reported for the last two checks are alarmCntName and alarmRsnName, not the
        // field names.
        if (alarmContentName == null) { Intrinsics.checkNotNullParameter(null, "alarmCntName"); throw null; }
        if (alarmReasonName == null) { Intrinsics.checkNotNullParameter(null, "alarmRsnName"); throw null; }

                this.errorId = errorId;
                this.errorCode = errorCode;
                this.errorCodeNum = errorCodeNum;
                this.errorName = errorName;
                this.errorContent = errorContent;
                this.errorDetailName = errorDetailName;
                this.errorSolution = errorSolution;
        this.alarmContentName = alarmContentName;
        this.alarmReasonName = alarmReasonName;
    }



}
