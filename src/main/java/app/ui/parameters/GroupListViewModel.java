/*
 * Keeps the group list in a ViewModel so it outlives configuration changes.
 */
package app.ui.parameters;

import java.util.ArrayList;

import app.data.entity.GroupItem;
import androidx.lifecycle.ViewModel;

public final class GroupListViewModel extends ViewModel {
    public ArrayList<GroupItem> groupList = new ArrayList<>();
}
