/*
 * Describes one numeric parameter: its number, name and unit; its maximum, minimum, current and
 * default values; a read-only flag; a byte decimal-point count; an integer attribute; and the
 * runSet and modified flags. It is a serializable value object whose constructor and string
 * setters reject null, while numeric and boolean fields take any value. equals and hashCode cover
 * all twelve fields, which lets ViewGroupDetails compare whole parameter lists.
 */
package app.viewdetails;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ViewParameterDetails implements Serializable {


    public String paramNo;
    public final String getParamNo() {
        return this.paramNo;
    }

    public final void setParamNo(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }

        this.paramNo = value;
    }

    public String paramName;
    public final String getParamName() {
        return this.paramName;
    }

    public final void setParamName(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }

        this.paramName = value;
    }

    public double paramMaxVal;
    public final double getParamMaxVal() {
        return this.paramMaxVal;
    }

    /**
     * The numeric setters store values as given; nothing here keeps paramValue between paramMinVal
     * and paramMaxVal.
     */
    public final void setParamMaxVal(double value) {
        this.paramMaxVal = value;
    }

    public double paramMinVal;
    public final double getParamMinVal() {
        return this.paramMinVal;
    }

    public final void setParamMinVal(double value) {
        this.paramMinVal = value;
    }

    public double paramValue;

    public final double getParamValue() {
         return this.paramValue;
    }

    public final void setParamValue(double value) {
        this.paramValue = value;
    }


    public double paramDefVal;
    public final double getParamDefVal() {
        return this.paramDefVal;
    }

    public final void setParamDefVal(double value) {
        this.paramDefVal= value;
    }

    public String paramUnit;
    public final String getParamUnit() {
        return this.paramUnit;
    }

    public final void setParamUnit(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }

        this.paramUnit = value;
    }

    public boolean readOnly;
    public final boolean isReadOnly() {
        return this.readOnly;
    }

    public final void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    /**
     * This field has a setter but no getter, so it is read through the public field; modified
     * below works the same way.
     */
    public boolean runSet;

    public final void setRunSet(boolean value) {
        this.runSet = value;
    }

    public byte decimalPoint;
    public final byte getDecimalPoint() {
        return this.decimalPoint;
    }

    public final void setDecimalPoint(byte value) {
        this.decimalPoint = value;
    }

    public int attribute = 0;
    public final int getAttribute() {
        return this.attribute;
    }

    public final void setAttribute(int value) {
        this.attribute = value;
    }

    public boolean modified;

    public final void setModified(boolean value) {
        this.modified = value;
    }
    /**
     * String arguments are checked in the order paramNo, paramName, paramUnit, and the first null
     * one is named in the thrown exception; numeric and flag arguments are stored unchanged.
     */
    public ViewParameterDetails( String paramNo, String paramName, double paramMaxVal,
                                 double paramMinVal, double paramValue,double paramDefVal,
                                 String paramUnit, boolean readOnly, boolean runSet,
                                 byte decimalPoint, int attribute, boolean modified) {

        if (paramNo == null) {
            Intrinsics.checkNotNullParameter(null, "paramNo");
            throw null;
        }
        if (paramName == null) {
            Intrinsics.checkNotNullParameter(null, "paramName");
            throw null;
        }
        if (paramUnit == null) {
            Intrinsics.checkNotNullParameter(null, "paramUnit");
            throw null;
        }

        this.paramNo = paramNo;
        this.paramName = paramName;
        this.paramMaxVal = paramMaxVal;
        this.paramMinVal = paramMinVal;
        this.paramValue = paramValue;
        this.paramDefVal = paramDefVal;
        this.paramUnit = paramUnit;
        this.readOnly = readOnly;
        this.runSet = runSet;
        this.decimalPoint = decimalPoint;
        this.attribute = attribute;
        this.modified = modified;

    }

    public String toString() {
        return "ViewParameterDetails(paramNo=" + this.paramNo + ", paramName=" + this.paramName + ", paramMaxVal=" + this.paramMaxVal + ", paramMinVal=" + this.paramMinVal + ", paramValue=" + this.paramValue + ", paramDefVal=" + this.paramDefVal + ", paramUnit=" + this.paramUnit + ", readOnly=" + this.readOnly + ", runSet=" + this.runSet + ", decimalPoint=" + this.decimalPoint + ", attribute=" + this.attribute + ", modified=" + this.modified + ")";
    }

    /**
     * Uses the same multiply-by-31 scheme as ViewGroupDetails, with null strings counted as 0 and
     * booleans as 1 or 0; int overflow simply wraps.
     */
    public int hashCode() {
        int result = (paramNo != null ? paramNo.hashCode() : 0) * 31;
        result = (result + (paramName != null ? paramName.hashCode() : 0)) * 31;
        // Each double is hashed from its raw bit pattern folded as bits ^ (bits >>> 32), the same
        // as Double.hashCode; 1.0 has bits 0x3FF0000000000000, which folds to 0x3FF00000.
        long maxBits = Double.doubleToLongBits(this.paramMaxVal);
        long minBits = Double.doubleToLongBits(this.paramMinVal);
        long valueBits = Double.doubleToLongBits(this.paramValue);
        long defBits = Double.doubleToLongBits(this.paramDefVal);
        result = (((((result + (int) (maxBits ^ maxBits >>> 32)) * 31
                + (int) (minBits ^ minBits >>> 32)) * 31
                + (int) (valueBits ^ valueBits >>> 32)) * 31
                + (int) (defBits ^ defBits >>> 32)) * 31 + (paramUnit != null ? paramUnit.hashCode() : 0)) * 31;
        result = (result + (readOnly ? 1 : 0)) * 31;
        // The byte decimalPoint is widened with its sign, so a value of -1 adds -1 to the sum, not
        // 255.
        result = (((result + (runSet ? 1 : 0)) * 31 + decimalPoint) * 31 + attribute) * 31;
        return result + (modified ? 1 : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ViewParameterDetails) {
                ViewParameterDetails o1 = (ViewParameterDetails)other;
                // Doubles are compared with Double.compare rather than ==, so NaN equals NaN and
                // 0.0 differs from -0.0, which agrees with the bit-based hashCode.
                if (Intrinsics.areEqual(this.paramNo, o1.paramNo) && Intrinsics.areEqual(this.paramName, o1.paramName) && Double.compare(this.paramMaxVal, o1.paramMaxVal) == 0 && Double.compare(this.paramMinVal, o1.paramMinVal) == 0 && Double.compare(this.paramValue, o1.paramValue) == 0 && Double.compare(this.paramDefVal, o1.paramDefVal) == 0 && Intrinsics.areEqual(this.paramUnit, o1.paramUnit) && this.readOnly == o1.readOnly && this.runSet == o1.runSet && this.decimalPoint == o1.decimalPoint && this.attribute == o1.attribute && this.modified == o1.modified) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }



}
