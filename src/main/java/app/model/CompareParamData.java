/*
 * Holds one parameter compared between two sets: its number, its name, the two double values, an
 * attribute and a decimal byte. The constructor rejects a null number or name and reports it by
 * name through Kotlin's Intrinsics. equals, hashCode and toString cover every field, so two
 * instances are equal only when all six match.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CompareParamData implements Serializable {

    public String paramNo;
    public String paramName;
    public double param1Value;
    public double param2Value;
    public int attribute;
    public byte decimal;

    public CompareParamData(String paramNo, String paramName, double param1Value, double param2Value, int attribute, byte decimal) {
        // Intrinsics.checkNotNullParameter throws when its value is null, so the throw null after
        // it is never reached and no field gets set.
        if (paramNo == null) {
            Intrinsics.checkNotNullParameter(null, "paramNo");
            throw null;
        } else if (paramName == null) {
            Intrinsics.checkNotNullParameter(null, "paramName");
            throw null;
        } else {
            this.paramNo = paramNo;
            this.paramName = paramName;
            this.param1Value = param1Value;
            this.param2Value = param2Value;
            this.attribute = attribute;
            this.decimal = decimal;
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CompareParamData) {
                CompareParamData that = (CompareParamData) other;
                // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from
                // -0.0, which keeps equals in line with Double.hashCode below.
                if (Intrinsics.areEqual(this.paramNo, that.paramNo)
                    && Intrinsics.areEqual(this.paramName, that.paramName)
                    && Double.compare(this.param1Value, that.param1Value) == 0
                    && Double.compare(this.param2Value, that.param2Value) == 0
                    && this.attribute == that.attribute && this.decimal == that.decimal) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String no = this.paramNo;
        // Each field's hash is added to the running total, which is then multiplied by 31, except
        // after the last field. Null strings count as 0 because the public fields can be set to
        // null after construction.
        int result = (no != null ? no.hashCode() : 0) * 31;
        String name = this.paramName;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (Double.hashCode(this.param1Value) + result) * 31;
        result = (Double.hashCode(this.param2Value) + result) * 31;
        result = (Integer.hashCode(this.attribute) + result) * 31;
        return Byte.hashCode(this.decimal) + result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("CompareParamData(paramNo=");
        builder.append(this.paramNo);
        builder.append(", paramName=");
        builder.append(this.paramName);
        builder.append(", param1Value=");
        builder.append(this.param1Value);
        builder.append(", param2Value=");
        builder.append(this.param2Value);
        builder.append(", attribute=");
        builder.append(this.attribute);
        builder.append(", decimal=");
        builder.append(this.decimal);
        builder.append(")");
        return builder.toString();
    }
}
