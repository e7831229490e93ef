/*
 * Holds a group layout screen's state across configuration changes: the chosen group, its
 * parameter list, a selected index and scheduled jobs keyed by string.
 */
package app.ui.parameters;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import app.data.entity.GroupItem;
import app.data.entity.ParamItem;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class GroupLayoutViewModel extends ViewModel {
    public GroupItem selectedGroup;
    /**
     * LinkedHashMap keeps the jobs in insertion order when iterated.
     */
    public Map<String, ScheduledFuture<?>> scheduledJobs = new LinkedHashMap<>();
    public int selectedIndex;
    public ArrayList<ParamItem> paramList = new ArrayList<>();

    /**
     * Throws UninitializedPropertyAccessException if no group has been assigned yet.
     */
    public final GroupItem getSelectedGroup() {
        GroupItem groupItem = this.selectedGroup;
        if (groupItem != null) {
            return groupItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectedGroup");
        throw null;
    }
}
