/*
 * Callback that receives one selected GroupItem from an event list.
 */
package app.callback;

import app.data.entity.GroupItem;

public interface EventClickListener {
    void onEventSelected(GroupItem item);
}
