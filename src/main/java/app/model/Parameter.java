/*
 * Holds one parameter entry as seven public fields: an int id, a name, an address, a scale, a
 * unit, a set value and a boolean flag. equals, hashCode and toString each cover all seven fields
 * in declaration order. The constructor, copy$default and setSetValue throw through Kotlin's null
 * check when the name or the set value is null, so these paths never store a null for either one;
 * address and unit may be null. copy$default builds a fresh instance and never writes to the
 * original.
 */
package app.model;

import java.util.Objects;

import app.util.MessageBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class Parameter {
    public int paramId;
    public String paramName;
    public String paramAddress;
    public double paramScale;
    public String paramUnit;
    public String setValue;
    public boolean paramConMeter;


    /**
     * checkNotNullParameter throws on its null argument, so the throw null after it is never
     * reached, and no field is assigned when either check fails.
     */
    public Parameter(int paramId, String paramName, String paramAddress, double paramScale, String paramUnit, String setValue, boolean paramConMeter) {
        if (paramName == null) {
            Intrinsics.checkNotNullParameter(null, "paramName");
            throw null;
        }
        if (setValue == null) {
            Intrinsics.checkNotNullParameter(null, "setValue");
            throw null;
        }
        this.paramId = paramId;
        this.paramName = paramName;
        this.paramAddress = paramAddress;
        this.paramScale = paramScale;
        this.paramUnit = paramUnit;
        this.setValue = setValue;
        this.paramConMeter = paramConMeter;
    }

    // A set bit in mask keeps the original's value; otherwise the field comes from the
    // arguments.
    public static Parameter copy$default(Parameter parameter, int paramId, String paramName, String paramAddress, double paramScale, String paramUnit, String setValue, boolean paramConMeter, int mask) {
        // Example: mask 33 (bits 1 and 32) keeps the original's id and set value and takes the
        // other five fields from the arguments; mask 0 takes every field from the arguments.
        int id = (mask & 1) != 0 ? parameter.paramId : paramId;
        String name = (mask & 2) != 0 ? parameter.paramName : paramName;
        String address = (mask & 4) != 0 ? parameter.paramAddress : paramAddress;
        double scale = (mask & 8) != 0 ? parameter.paramScale : paramScale;
        String unit = (mask & 16) != 0 ? parameter.paramUnit : paramUnit;
        String value = (mask & 32) != 0 ? parameter.setValue : setValue;
        boolean conMeter = (mask & 64) != 0 ? parameter.paramConMeter : paramConMeter;
        // This runs after the field reads. With mask 0 a null original is caught only here; with
        // any bit set, a null original fails earlier on the first field read.
        Objects.requireNonNull(parameter);
        // Name and value pass through these checks, as in the constructor; unit may be null.
        if (name == null) {
            Intrinsics.checkNotNullParameter(null, "paramName");
            throw null;
        }
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "setValue");
            throw null;
        }
        return new Parameter(id, name, address, scale, unit, value, conMeter);
    }

    /**
     * Applies the same null rule as the constructor, so this setter can only replace setValue with
     * a non-null string.
     */
    public final void setSetValue(String value) {
        if (value != null) {
            this.setValue = value;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final String getParamUnit() {
        return this.paramUnit;
    }

    public final String getSetValue() {
        return this.setValue;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Parameter) {
                Parameter parameter = (Parameter) obj;
                // One differing field out of the seven makes the result false. Strings compare
                // null-safely, and the scale compares with Double.compare, so two NaN scales are
                // equal while 0.0 and -0.0 are not.
                if (this.paramId != parameter.paramId || !Intrinsics.areEqual(this.paramName, parameter.paramName) || !Intrinsics.areEqual(this.paramAddress, parameter.paramAddress) || Double.compare(this.paramScale, parameter.paramScale) != 0 || !Intrinsics.areEqual(this.paramUnit, parameter.paramUnit) || !Intrinsics.areEqual(this.setValue, parameter.setValue) || this.paramConMeter != parameter.paramConMeter) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        boolean conMeter;
        // Builds h = h * 31 + fieldHash over the fields in declaration order, with 0 for a null
        // string and 1 or 0 for the flag; int overflow just wraps. An instance whose fields are
        // all 0, null or false hashes to 0.
        int idHash = Integer.hashCode(this.paramId) * 31;
        String name = this.paramName;
        int nameHash = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        String address = this.paramAddress;
        int scaleHash = (((nameHash + (address != null ? address.hashCode() : 0)) * 31) + Double.hashCode(this.paramScale)) * 31;
        String unit = this.paramUnit;
        int unitHash = (scaleHash + (unit != null ? unit.hashCode() : 0)) * 31;
        String value = this.setValue;
        int valueHash = (unitHash + (value != null ? value.hashCode() : 0)) * 31;
        boolean conMeterValue = this.paramConMeter;
        // Both branches leave conMeter equal to paramConMeter.
        if (conMeterValue) {
            conMeter = true;
        } else {
            conMeter = conMeterValue;
        }
        return valueHash + (conMeter ? 1 : 0);
    }

    public String toString() {
        // Renders every field as name=value in declaration order inside Parameter(...), starting
        // from the builder that MessageBuilder.builderOf returns for the prefix.
        StringBuilder builder = MessageBuilder.builderOf("Parameter(paramId=");
        builder.append(this.paramId);
        builder.append(", paramName=");
        builder.append(this.paramName);
        builder.append(", paramAddress=");
        builder.append(this.paramAddress);
        builder.append(", paramScale=");
        builder.append(this.paramScale);
        builder.append(", paramUnit=");
        builder.append(this.paramUnit);
        builder.append(", setValue=");
        builder.append(this.setValue);
        builder.append(", paramConMeter=");
        builder.append(this.paramConMeter);
        builder.append(")");
        return builder.toString();
    }
}
