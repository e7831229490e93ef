package app.data.entity;

import c0.s.c.h_2;

import java.io.Serializable;

/**
 * Every string field must be non-null. errorCodeNum is a plain int with no range check.
 */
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

    public ErrorItem(final String errorId, final String errorCode,
                     final int errorCodeNum, final String errorName,
                     final String errorContent, final String errorDetailName,
                     final String errorSolution, final String alarmContentName,
                     final String alarmReasonName) {
        // The checks run in parameter order, so the first null argument is the one reported.
        // Nothing is assigned unless all eight strings pass.
        if (errorId == null) { h_2.f("errorId"); throw null; }
        if (errorCode == null) { h_2.f("errorCode"); throw null; }
        if (errorName == null) { h_2.f("errorName"); throw null; }
        if (errorContent == null) { h_2.f("errorContent"); throw null; }
        if (errorDetailName == null) { h_2.f("errorDetailName"); throw null; }
        if (errorSolution == null) { h_2.f("errorSolution"); throw null; }
        if (alarmContentName == null) { h_2.f("alarmCntName"); throw null; }
        if (alarmReasonName == null) { h_2.f("alarmRsnName"); throw null; }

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
