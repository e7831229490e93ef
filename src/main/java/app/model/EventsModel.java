/*
 * Holds one event record as sixteen strings: identifying text (id, code, three names, solution),
 * then a state, a time and readings such as frequencies, voltages, current, temperatures and
 * speed. The constructor requires only the first six to be non-null; the other ten may be null.
 * equals, hashCode and toString cover all sixteen fields in declaration order. setTime refuses
 * null, even though the constructor accepts a null time.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class EventsModel {

    /**
     * The fields from id to solution are non-null after construction, unless they are later
     * reassigned directly.
     */
    public String id;
    public String code;
    public String descrName;
    public String contentName;
    public String detailName;
    public String solution;
    /**
     * From eventState on, the constructor accepts null, so code that reads these fields must allow
     * for missing values.
     */
    public String eventState;
    public String time;
    public String frequency;
    public String outputFrequency;
    public String motorVoltage;
    public String dcVoltage;
    public String motorCurrent;
    public String igbtTemperature;
    public String capacitorTemperature;
    public String motorSpeed;

    public EventsModel(String id, String code, String descrName, String contentName, String detailName,
                       String solution, String eventState, String time, String frequency, String outputFrequency,
                       String motorVoltage, String dcVoltage, String motorCurrent, String igbtTemperature,
                       String capacitorTemperature, String motorSpeed) {

        // Checks run from id to solution in order and stop at the first null. Intrinsics throws
        // there, so throw null is never reached and the object is never built.
        if (id == null) {
            Intrinsics.checkNotNullParameter(null, "Id");
            throw null;
        } else if (code == null) {
            Intrinsics.checkNotNullParameter(null, "Code");
            throw null;
        } else if (descrName == null) {
            Intrinsics.checkNotNullParameter(null, "DescrName");
            throw null;
        } else if (contentName == null) {
            Intrinsics.checkNotNullParameter(null, "ContentName");
            throw null;
        } else if (detailName == null) {
            Intrinsics.checkNotNullParameter(null, "DetailName");
            throw null;
        } else if (solution == null) {
            Intrinsics.checkNotNullParameter(null, "Solution");
            throw null;
        } else {
            this.id = id;
            this.code = code;
            this.descrName = descrName;
            this.contentName = contentName;
            this.detailName = detailName;
            this.solution = solution;
            // These ten are stored exactly as given, null included, with no check.
            this.eventState = eventState;
            this.time = time;
            this.frequency = frequency;
            this.outputFrequency = outputFrequency;
            this.motorVoltage = motorVoltage;
            this.dcVoltage = dcVoltage;
            this.motorCurrent = motorCurrent;
            this.igbtTemperature = igbtTemperature;
            this.capacitorTemperature = capacitorTemperature;
            this.motorSpeed = motorSpeed;
        }
    }

    /**
     * Rejects null even though the constructor accepts a null time. An event built with no time
     * can get one here, but this setter can never set it back to null.
     */
    public final void setTime(String time) {
        if (time != null) {
            this.time = time;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    /**
     * Compares all sixteen fields with the null-safe Intrinsics.areEqual, so two events with null
     * in the same optional fields still match. A later setTime call changes the result.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventsModel) {
                EventsModel that = (EventsModel) other;

                if (Intrinsics.areEqual(this.id, that.id)
                    && Intrinsics.areEqual(this.code, that.code)
                    && Intrinsics.areEqual(this.descrName, that.descrName)
                    && Intrinsics.areEqual(this.contentName, that.contentName)
                    && Intrinsics.areEqual(this.detailName, that.detailName)
                    && Intrinsics.areEqual(this.solution, that.solution)
                    && Intrinsics.areEqual(this.eventState, that.eventState)
                    && Intrinsics.areEqual(this.time, that.time)
                    && Intrinsics.areEqual(this.frequency, that.frequency)
                    && Intrinsics.areEqual(this.outputFrequency, that.outputFrequency)
                    && Intrinsics.areEqual(this.motorVoltage, that.motorVoltage)
                    && Intrinsics.areEqual(this.dcVoltage, that.dcVoltage)
                    && Intrinsics.areEqual(this.motorCurrent, that.motorCurrent)
                    && Intrinsics.areEqual(this.igbtTemperature, that.igbtTemperature)
                    && Intrinsics.areEqual(this.capacitorTemperature, that.capacitorTemperature)
                    && Intrinsics.areEqual(this.motorSpeed, that.motorSpeed)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each field's hash, or 0 for null, is added to the total, which is then multiplied by 31. The
     * last field, motorSpeed, is added without the final multiply. Example: if only id hashes to 1
     * and everything else is null, the result is 1 * 31^15, which overflows and wraps in int
     * arithmetic.
     */
    public int hashCode() {
        String value = this.id;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.code;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.descrName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.contentName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.detailName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.solution;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.eventState;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        // time is part of the hash, so calling setTime on an event held in a HashSet, or used as a
        // HashMap key, leaves it filed under its old hash.
        value = this.time;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.frequency;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.outputFrequency;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.motorVoltage;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.dcVoltage;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.motorCurrent;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.igbtTemperature;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.capacitorTemperature;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.motorSpeed;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        // Labels are capitalised, and two of them differ from the field names: dcVoltage prints as
        // DCVoltage and igbtTemperature as IGBTTemperature.
        StringBuilder builder = new StringBuilder("EventsModel(Id=");
        builder.append(this.id);
        builder.append(", Code=");
        builder.append(this.code);
        builder.append(", DescrName=");
        builder.append(this.descrName);
        builder.append(", ContentName=");
        builder.append(this.contentName);
        builder.append(", DetailName=");
        builder.append(this.detailName);
        builder.append(", Solution=");
        builder.append(this.solution);
        builder.append(", EventState=");
        builder.append(this.eventState);
        builder.append(", Time=");
        builder.append(this.time);
        builder.append(", Frequency=");
        builder.append(this.frequency);
        builder.append(", OutputFrequency=");
        builder.append(this.outputFrequency);
        builder.append(", MotorVoltage=");
        builder.append(this.motorVoltage);
        builder.append(", DCVoltage=");
        builder.append(this.dcVoltage);
        builder.append(", MotorCurrent=");
        builder.append(this.motorCurrent);
        builder.append(", IGBTTemperature=");
        builder.append(this.igbtTemperature);
        builder.append(", CapacitorTemperature=");
        builder.append(this.capacitorTemperature);
        builder.append(", MotorSpeed=");
        builder.append(this.motorSpeed);
        builder.append(")");
        return builder.toString();
    }
}
