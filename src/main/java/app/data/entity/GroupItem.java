/*
 * Holds one parameter group with the four values GroupDaoImpl binds into group_table, in the same
 * order. groupId is a primitive bound as a long in column 1, and the constructor rejects null for
 * each of the three strings.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class GroupItem implements Serializable {

    public int groupId;

    public String groupShowId;

    public String groupName;

    public String paramRange;

    public GroupItem(final int groupId, final String groupShowId, final String groupName,
                     final String paramRange) {
        if (groupShowId == null) { Intrinsics.checkNotNullParameter(null, "groupShowId"); throw null; }
        if (groupName == null) { Intrinsics.checkNotNullParameter(null, "groupName"); throw null; }
        if (paramRange == null) { Intrinsics.checkNotNullParameter(null, "paramRange"); throw null; }

        this.groupId = groupId;
        this.groupShowId = groupShowId;
        this.groupName = groupName;
        this.paramRange = paramRange;
    }



}
