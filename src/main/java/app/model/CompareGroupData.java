/*
 * Holds a named group of CompareParamData entries as a Serializable value with field-based
 * equality, hashing and text. Both fields may be null, and equals and hashCode treat two nulls as
 * equal and hash a null as 0. The fields are public and mutable, so changing one after the object
 * is put in a hash set or map changes its hash.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class CompareGroupData implements Serializable {

    public String groupName;
    public ArrayList<CompareParamData> comparedParamList;

    public CompareGroupData(String groupName, ArrayList<CompareParamData> comparedParamList) {
        this.groupName = groupName;
        this.comparedParamList = comparedParamList;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CompareGroupData) {
                CompareGroupData that = (CompareGroupData) other;
                if (Intrinsics.areEqual(this.groupName, that.groupName) && Intrinsics.areEqual(this.comparedParamList, that.comparedParamList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String name = this.groupName;
        int listHash = 0;
        int nameHash = name != null ? name.hashCode() : 0;
        ArrayList<CompareParamData> list = this.comparedParamList;
        if (list != null) {
            listHash = list.hashCode();
        }

        // Example: groupName "a" (hash 97) with a null list gives 97 * 31 + 0 = 3007. A non-null
        // list's hash comes from ArrayList, so it follows the hashCode of each CompareParamData in
        // order.
        return nameHash * 31 + listHash;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("CompareGroupData(groupName=");
        builder.append(this.groupName);
        builder.append(", comparedParamList=");
        builder.append(this.comparedParamList);
        builder.append(")");
        return builder.toString();
    }
}
