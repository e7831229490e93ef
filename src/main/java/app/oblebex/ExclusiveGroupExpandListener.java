/*
 * Tracks the last expanded position in expandedGroup, starting at -1, and collapses that group
 * through listView when a different one expands.
 */
package app.oblebex;

import android.widget.ExpandableListView;

// Keeps at most one group expanded by collapsing the previously expanded one.
public final class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
  public int expandedGroup;
  public final ExpandableListView listView;

  @Override
  public void onGroupExpand(int groupPosition) {
    int lastGroup = expandedGroup;
    // Re-expanding the same group, or a first expansion while expandedGroup is -1, collapses
    // nothing.
    if (lastGroup != -1 && groupPosition != lastGroup) {
      listView.collapseGroup(lastGroup);
    }
    expandedGroup = groupPosition;
  }

  public ExclusiveGroupExpandListener(ExpandableListView listView) {
    this.listView = listView;
    expandedGroup = -1;
  }
}
