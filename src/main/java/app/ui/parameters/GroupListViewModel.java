package app.ui.parameters;

import java.util.ArrayList;

import app.data.entity.GroupItem;
import z.o.y_2;

/**
 * Starts as an empty list; callers fill and read it in place.
 */
public final class GroupListViewModel extends y_2 {
    public ArrayList<GroupItem> groupList = new ArrayList<>();
}
