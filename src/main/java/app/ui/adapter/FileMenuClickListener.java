/*
 * Opens a themed popup menu anchored to a file row's options button and maps each chosen item to
 * one of the adapter's fileActions callbacks, passing the row's position. Before the menu is
 * shown, reflection reaches the popup's internal helper to turn on icons. If that fails, the stack
 * trace is printed and the menu opens without forced icons.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.view.View;

import com.renbevik.deltadrivetool.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

public final class FileMenuClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileListAdapter.FileViewHolder holder;
    public final int position;

    public final void onClick(View view) {
        // The PopupMenu style is applied through a wrapper around the adapter's context.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this.adapter.context, R.style.PopupMenu);
        PopupMenu popup = new PopupMenu(themedContext, (View) holder.binding.optionsButton);

        // Force the popup menu to show its icons through reflection
        try {
            // Searches PopupMenu's own declared fields for one named mPopup, then calls that
            // helper's setForceShowIcon(true); the loop stops at the first match, and if no field
            // matches, nothing changes.
            Field[] fields = popup.getClass().getDeclaredFields();
            int i = 0;

            for (int count = fields.length; i < count; ++i) {
                Field field = fields[i];
                Intrinsics.checkNotNullExpressionValue(field, "field");
                if (Intrinsics.areEqual("mPopup", field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    // getMethod finds only public methods, including inherited ones.
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", new Class[]{Boolean.TYPE});
                    Object[] args = new Object[]{true};
                    setForceIcons.invoke(menuPopupHelper, args);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        popup.inflate(R.menu.file_options_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                Intrinsics.checkNotNullExpressionValue(item, "item");
                // Each menu item calls the fileActions method named here: delete calls onResume,
                // share calls onStart, transfer calls onStop and view calls onPause; any other
                // item does nothing.
                switch (item.getItemId()) {
                    case R.id.delete_file:
                        FileMenuClickListener.this.adapter.fileActions.onResume(FileMenuClickListener.this.position);
                        break;
                    case R.id.share_file:
                        FileMenuClickListener.this.adapter.fileActions.onStart(FileMenuClickListener.this.position);
                        break;
                    case R.id.transfer_file:
                        FileMenuClickListener.this.adapter.fileActions.onStop(FileMenuClickListener.this.position);
                        break;
                    case R.id.view_file:
                        FileMenuClickListener.this.adapter.fileActions.onPause(FileMenuClickListener.this.position);
                        break;
                    default:
                        break;
                }
                // Every item is reported as not handled.
                return false;
            }
        });


        // The menu is shown only after its items and listener are in place.
        popup.show();
    }

    public FileMenuClickListener(FileListAdapter adapter, FileListAdapter.FileViewHolder holder, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
