/*
 * Holds one event request row as five strings: id, address, parameter name, length and unit. The
 * constructor rejects any null argument and names it with a capitalised label. equals, hashCode
 * and toString each walk the five fields in the same order.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class EventRequestData {
    public String id;
    public String address;
    public String parameterName;
    public String length;
    public String unit;

    public EventRequestData(String id, String address, String parameterName, String length, String unit) {
        // Checks run in argument order and stop at the first null, so with several nulls the
        // earliest one is reported. No field is assigned until all five pass.
        if (id == null) {
            Intrinsics.checkNotNullParameter(null, "Id");
            throw null;
        } else if (address == null) {
            Intrinsics.checkNotNullParameter(null, "Address");
            throw null;
        } else if (parameterName == null) {
            Intrinsics.checkNotNullParameter(null, "ParameterName");
            throw null;
        } else if (length == null) {
            Intrinsics.checkNotNullParameter(null, "Length");
            throw null;
        } else if (unit == null) {
            Intrinsics.checkNotNullParameter(null, "Unit");
            throw null;
        } else {
            this.id = id;
            this.address = address;
            this.parameterName = parameterName;
            this.length = length;
            this.unit = unit;
        }
    }

    /**
     * Compares all five fields with the null-safe Intrinsics.areEqual, because the public fields
     * can be reassigned to null after construction.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventRequestData) {
                EventRequestData that = (EventRequestData) other;
                if (Intrinsics.areEqual(this.id, that.id)
                    && Intrinsics.areEqual(this.address, that.address)
                    && Intrinsics.areEqual(this.parameterName, that.parameterName)
                    && Intrinsics.areEqual(this.length, that.length)
                    && Intrinsics.areEqual(this.unit, that.unit)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String value = this.id;
        int unitHash = 0;
        int idHash = value != null ? value.hashCode() : 0;
        value = this.address;
        int addressHash = value != null ? value.hashCode() : 0;
        value = this.parameterName;
        int parameterNameHash = value != null ? value.hashCode() : 0;
        value = this.length;
        int lengthHash = value != null ? value.hashCode() : 0;
        value = this.unit;
        if (value != null) {
            unitHash = value.hashCode();
        }

        // Folds the five hashes in field order with a multiplier of 31. Hashes 1,0,0,0,0 give 31^4
        // = 923521, while 0,0,0,0,1 give 1, so order matters. Long strings overflow the int and
        // wrap around.
        return (((idHash * 31 + addressHash) * 31 + parameterNameHash) * 31 + lengthHash) * 31 + unitHash;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("EventRequestData(Id=");
        builder.append(this.id);
        builder.append(", Address=");
        builder.append(this.address);
        builder.append(", ParameterName=");
        builder.append(this.parameterName);
        builder.append(", Length=");
        builder.append(this.length);
        builder.append(", Unit=");
        builder.append(this.unit);
        builder.append(")");
        return builder.toString();
    }
}
