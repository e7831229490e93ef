/*
 * Forwards a row click to the adapter's clickHandler with the GroupItem at the stored position,
 * reading groupList at click time. A position no longer in the list throws
 * IndexOutOfBoundsException.
 */
package app.ui.parameters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.callback.EventClickListener;
import app.data.entity.GroupItem;

public final class GroupClickListener implements View.OnClickListener {

    public GroupClickListener(GroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        EventClickListener clickHandler = this.adapter.clickHandler;
        Object obj = this.adapter.groupList.get(this.position);
        Intrinsics.checkExpressionValueIsNotNull(obj, "groupList[position]");
        clickHandler.onEventSelected((GroupItem) obj);
    }

    public final GroupAdapter adapter;
    public final int position;
}
