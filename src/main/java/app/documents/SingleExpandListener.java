package app.documents;

import android.widget.ExpandableListView;

public final class SingleExpandListener implements ExpandableListView.OnGroupExpandListener {
    // Record the expand list position
    public int expandedGroup = -1;

    public final ExpandableListView listView;

    public SingleExpandListener(ExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapse the previously expanded group when another one expands
        if (expandedGroup != -1 && groupPosition != expandedGroup) {
            listView.collapseGroup(expandedGroup);
        }

        // Only updated on expand, so this can still hold a group the user has since collapsed.
        expandedGroup = groupPosition;
    }
}
