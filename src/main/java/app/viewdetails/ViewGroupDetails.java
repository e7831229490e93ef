/*
 * Holds one numbered, named group of parameter entries as a serializable value object, with
 * Kotlin-style accessors that reject null strings. Equality and hashing cover the number, name and
 * list together, so two groups match only when their lists hold equal ViewParameterDetails in the
 * same order.
 */
package app.viewdetails;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class ViewGroupDetails implements Serializable {

    public String groupName;
    public final String getGroupName() {
        return this.groupName;
    }

    /**
     * The Kotlin null check throws when given null, so a null never reaches the field; every
     * string setter here uses the same guard.
     */
    public final void setGroupName(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }

        this.groupName = value;
    }

    public String groupNo;
    public final String getGroupNo() {
        return this.groupNo;
    }

    public final void setGroupNo(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }

        this.groupNo = value;
    }
    /**
     * There is no setter; the constructor stores whatever list reference it receives, including
     * null, without copying it.
     */
    public ArrayList<ViewParameterDetails> paramList;
    public final ArrayList<ViewParameterDetails> getParamList() {
        return this.paramList;
    }


    public ViewGroupDetails(String groupNo, String groupName, ArrayList<ViewParameterDetails> ParamList) {
        if (groupNo == null) {
            Intrinsics.checkNotNullParameter(null, "groupNo");
            throw null;
        }
        if (groupName == null) {
            Intrinsics.checkNotNullParameter(null, "groupName");
            throw null;
        }

        this.groupNo = groupNo;
        this.groupName = groupName;
        this.paramList = ParamList;
    }

    public String toString() {
        return "ViewGroupDetails(groupNo=" + this.groupNo + ", groupName=" + this.groupName + ", ParamList=" + this.paramList + ")";
    }

    /**
     * Computes (groupNo*31 + groupName)*31 + paramList, with each null counted as 0; for groupNo
     * "1" (hash 49) and the other two null this gives 49*31*31 = 47089.
     */
    public int hashCode() {
        int result = (groupNo != null ? groupNo.hashCode() : 0) * 31;
        result = (result + (groupName != null ? groupName.hashCode() : 0)) * 31;
        return result + (paramList != null ? paramList.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ViewGroupDetails) {

                ViewGroupDetails o1 = (ViewGroupDetails) other;
                // Intrinsics.areEqual is a null-safe equals, so two null fields match; the list
                // test is ArrayList's element-by-element equals.
                if (Intrinsics.areEqual(this.groupNo,o1.groupNo) && Intrinsics.areEqual(this.groupName, o1.groupName) && Intrinsics.areEqual(this.paramList, o1.paramList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


}
