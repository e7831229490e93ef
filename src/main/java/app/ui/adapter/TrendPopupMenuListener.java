/*
 * Shows a themed popup of view, share and delete actions for one trend row, anchored at its
 * options button, and forces icons on through reflection first. The chosen action goes to the
 * adapter's AxisListener with the position fixed when the row was bound.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.renbevik.deltadrivetool.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public final class TrendPopupMenuListener implements View.OnClickListener {
    public final TrendListAdapter adapter;
    public final TrendListAdapter.TrendViewHolder holder;
    public final int position;

    public TrendPopupMenuListener(TrendListAdapter adapter,TrendListAdapter.TrendViewHolder holder,int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The wrapper applies the PopupMenu style to the menu created below.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(adapter.context, R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(wrapper, holder.binding.optionsButton);
        // Force the popup to show menu icons through its internal helper.
        try {
            Field[] declaredFields = popupMenu.getClass().getDeclaredFields();
            // Finds the popup's mPopup field and calls its public setForceShowIcon(true); a
            // failure is printed, and the menu shows without forced icons.
            for (Field field : declaredFields) {
                if (Intrinsics.areEqual("mPopup", field.getName())) {
                    field.setAccessible(true);
                    Object obj = field.get(popupMenu);
                    Class<?> cls = Class.forName(obj.getClass().getName());


                    Class[] clsArr = {Boolean.TYPE};
                    Method method = cls.getMethod("setForceShowIcon", clsArr);

                    method.invoke(obj, Boolean.TRUE);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.inflate(R.menu.trend_file_option_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                Intrinsics.checkExpressionValueIsNotNull(item, "item");
                // Each menu item maps to one AxisListener callback: delete to onResume, share to
                // onStart and view to onPause. The position passed is the one this listener
                // stored.
                switch (item.getItemId()) {
                    case R.id.delete_file:
                        adapter.listener.onResume(position);
                        break;
                    case R.id.share_file:
                        adapter.listener.onStart(position);
                        break;
                    case R.id.view_file:
                      adapter.listener.onPause(position);
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
