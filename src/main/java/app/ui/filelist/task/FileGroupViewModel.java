/*
 * Holds the group view's state across configuration changes: the selected position and group,
 * summaries of all groups, parameter details and a list of group names.
 */
package app.ui.filelist.task;

import java.util.ArrayList;

import androidx.lifecycle.ViewModel;

import app.viewdetails.ViewGroupDetails;
import app.viewdetails.ViewParameterDetails;

import kotlin.jvm.internal.Intrinsics;

public final class FileGroupViewModel extends ViewModel {

    public int groupPosition;

    public ArrayList<ViewGroupDetails> groupSummaries;

    public ViewGroupDetails selectedGroup;
    public ViewGroupDetails groupAll;
    public ArrayList<ViewParameterDetails> groupDetails;
    public ArrayList<String> groupNames;

    /**
     * Appends a name to groupNames, which must have been assigned beforehand; otherwise an
     * uninitialized-property exception is thrown. A null name is rejected by the parameter check.
     */
    public final void addGroupName(String str) {
        if (str != null) {
            ArrayList<String> arrayList = groupNames;
            if (arrayList != null) {
                arrayList.add(str);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("groupNameList");
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(str, "item");
            throw null;
        }
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show here too.
     */
    public final void setGroupDetails(ArrayList<ViewParameterDetails> arrayList) {
        if (arrayList != null) {
            groupDetails = arrayList;
        } else {
            Intrinsics.checkParameterIsNotNull(arrayList, "list");
            throw null;
        }
    }
}
