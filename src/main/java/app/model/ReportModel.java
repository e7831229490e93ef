/*
 * Holds one status report as seventeen public, mutable strings: model name, firmware version,
 * digital input and output states, two analog input states, motor speed, estimated rated flow,
 * power consumption, operating time in minutes and in days, the active warning and fault, and
 * year, date, time and week. There is no explicit constructor, so each instance starts with every
 * field set to the three-dot text, and callers fill in fields by direct assignment. equals,
 * hashCode and toString each walk all seventeen fields in declaration order.
 */
package app.model;

import app.util.MessageBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ReportModel {
    /**
     * Because every field starts with the same text, two fresh instances are equal, hash alike and
     * print three dots for each field.
     */
    public String ModelName = "...";
    public String FWVersion = "...";
    public String DigitalInStat = "...";
    public String DigitalOutStat = "...";
    public String AnalogIn1Stat = "...";
    public String AnalogIn2Stat = "...";
    public String MotorSpeed = "...";
    public String EstimatedRatedFlow = "...";
    public String PowerConsumption = "...";
    public String OperatingTime_Min = "...";
    public String OperatingTime_Day = "...";
    public String ActiveWarning = "...";
    public String ActiveFault = "...";
    public String Year = "...";
    public String Date = "...";
    public String Time = "...";
    public String Week = "...";

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReportModel) {
                ReportModel reportModel = (ReportModel) obj;
                // Intrinsics.areEqual compares null-safely, so two null fields count as equal
                // while a null against a string does not. One differing field of the seventeen
                // makes the result false.
                if (!Intrinsics.areEqual(this.ModelName, reportModel.ModelName) || !Intrinsics.areEqual(this.FWVersion, reportModel.FWVersion) || !Intrinsics.areEqual(this.DigitalInStat, reportModel.DigitalInStat) || !Intrinsics.areEqual(this.DigitalOutStat, reportModel.DigitalOutStat) || !Intrinsics.areEqual(this.AnalogIn1Stat, reportModel.AnalogIn1Stat) || !Intrinsics.areEqual(this.AnalogIn2Stat, reportModel.AnalogIn2Stat) || !Intrinsics.areEqual(this.MotorSpeed, reportModel.MotorSpeed) || !Intrinsics.areEqual(this.EstimatedRatedFlow, reportModel.EstimatedRatedFlow) || !Intrinsics.areEqual(this.PowerConsumption, reportModel.PowerConsumption) || !Intrinsics.areEqual(this.OperatingTime_Min, reportModel.OperatingTime_Min) || !Intrinsics.areEqual(this.OperatingTime_Day, reportModel.OperatingTime_Day) || !Intrinsics.areEqual(this.ActiveWarning, reportModel.ActiveWarning) || !Intrinsics.areEqual(this.ActiveFault, reportModel.ActiveFault) || !Intrinsics.areEqual(this.Year, reportModel.Year) || !Intrinsics.areEqual(this.Date, reportModel.Date) || !Intrinsics.areEqual(this.Time, reportModel.Time) || !Intrinsics.areEqual(this.Week, reportModel.Week)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Folds h = h * 31 + fieldHash over the seventeen fields, using 0 for a null field;
        // overflow wraps without error. If every field is null, each step gives (0 + 0) * 31 = 0,
        // so the result is 0.
        String modelName = this.ModelName;
        // Starts at 0 so that a null Week adds nothing to the final sum.
        int weekHash = 0;
        int modelNameHash = (modelName != null ? modelName.hashCode() : 0) * 31;
        String fwVersion = this.FWVersion;
        String digitalIn = this.DigitalInStat;
        // Folds FWVersion and DigitalInStat in one expression, which gives the same value as two
        // separate steps.
        int digitalInHash = (((modelNameHash + (fwVersion != null ? fwVersion.hashCode() : 0)) * 31) + (digitalIn != null ? digitalIn.hashCode() : 0)) * 31;
        String digitalOut = this.DigitalOutStat;
        int digitalOutHash = (digitalInHash + (digitalOut != null ? digitalOut.hashCode() : 0)) * 31;
        String analogIn1 = this.AnalogIn1Stat;
        int analogIn1Hash = (digitalOutHash + (analogIn1 != null ? analogIn1.hashCode() : 0)) * 31;
        String analogIn2 = this.AnalogIn2Stat;
        int analogIn2Hash = (analogIn1Hash + (analogIn2 != null ? analogIn2.hashCode() : 0)) * 31;
        String motorSpeed = this.MotorSpeed;
        int motorSpeedHash = (analogIn2Hash + (motorSpeed != null ? motorSpeed.hashCode() : 0)) * 31;
        String ratedFlow = this.EstimatedRatedFlow;
        int ratedFlowHash = (motorSpeedHash + (ratedFlow != null ? ratedFlow.hashCode() : 0)) * 31;
        String powerConsumption = this.PowerConsumption;
        int powerConsumptionHash = (ratedFlowHash + (powerConsumption != null ? powerConsumption.hashCode() : 0)) * 31;
        String operatingMinutes = this.OperatingTime_Min;
        int operatingMinutesHash = (powerConsumptionHash + (operatingMinutes != null ? operatingMinutes.hashCode() : 0)) * 31;
        String operatingDays = this.OperatingTime_Day;
        int operatingDaysHash = (operatingMinutesHash + (operatingDays != null ? operatingDays.hashCode() : 0)) * 31;
        String activeWarning = this.ActiveWarning;
        int activeWarningHash = (operatingDaysHash + (activeWarning != null ? activeWarning.hashCode() : 0)) * 31;
        String activeFault = this.ActiveFault;
        int activeFaultHash = (activeWarningHash + (activeFault != null ? activeFault.hashCode() : 0)) * 31;
        String year = this.Year;
        int yearHash = (activeFaultHash + (year != null ? year.hashCode() : 0)) * 31;
        String date = this.Date;
        int dateHash = (yearHash + (date != null ? date.hashCode() : 0)) * 31;
        String time = this.Time;
        int timeHash = (dateHash + (time != null ? time.hashCode() : 0)) * 31;
        String week = this.Week;
        if (week != null) {
            weekHash = week.hashCode();
        }
        // Week is added without a further multiply by 31, since it is the last field of the chain.
        return timeHash + weekHash;
    }

    public String toString() {
        // Produces ReportModel(ModelName=..., FWVersion=..., ...) with each field in declaration
        // order; StringBuilder.append writes a null field as the text null.
        StringBuilder builder = MessageBuilder.builderOf("ReportModel(ModelName=");
        builder.append(this.ModelName);
        builder.append(", FWVersion=");
        builder.append(this.FWVersion);
        builder.append(", DigitalInStat=");
        builder.append(this.DigitalInStat);
        builder.append(", DigitalOutStat=");
        builder.append(this.DigitalOutStat);
        builder.append(", AnalogIn1Stat=");
        builder.append(this.AnalogIn1Stat);
        builder.append(", AnalogIn2Stat=");
        builder.append(this.AnalogIn2Stat);
        builder.append(", MotorSpeed=");
        builder.append(this.MotorSpeed);
        builder.append(", EstimatedRatedFlow=");
        builder.append(this.EstimatedRatedFlow);
        builder.append(", PowerConsumption=");
        builder.append(this.PowerConsumption);
        builder.append(", OperatingTime_Min=");
        builder.append(this.OperatingTime_Min);
        builder.append(", OperatingTime_Day=");
        builder.append(this.OperatingTime_Day);
        builder.append(", ActiveWarning=");
        builder.append(this.ActiveWarning);
        builder.append(", ActiveFault=");
        builder.append(this.ActiveFault);
        builder.append(", Year=");
        builder.append(this.Year);
        builder.append(", Date=");
        builder.append(this.Date);
        builder.append(", Time=");
        builder.append(this.Time);
        builder.append(", Week=");
        // Hands the Week value and the closing parenthesis to MessageBuilder.appendAndBuild, whose
        // returned string is the result.
        return MessageBuilder.appendAndBuild(builder, this.Week, ")");
    }
}
