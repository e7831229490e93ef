package app.data.entity;

import c0.s.c.h_2;

import java.io.Serializable;

/**
 * groupId is a primitive, so it can never be null; the three strings must be non-null.
 */
public final class GroupItem implements Serializable {

    public int groupId;

    public String groupShowId;

    public String groupName;

    public String paramRange;

    public GroupItem(final int groupId, final String groupShowId, final String groupName,
                     final String paramRange) {
        // Construction fails with an exception if any string is null.
        if (groupShowId == null) { h_2.f("groupShowId"); throw null; }
        if (groupName == null) { h_2.f("groupName"); throw null; }
        if (paramRange == null) { h_2.f("paramRange"); throw null; }

        this.groupId = groupId;
        this.groupShowId = groupShowId;
        this.groupName = groupName;
        this.paramRange = paramRange;
    }



}
