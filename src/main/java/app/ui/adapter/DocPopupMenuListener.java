/*
 * Shows a themed popup menu of actions for one document row, anchored at its options button. Icons
 * are forced on through reflection before the menu inflates. The chosen item then goes to the
 * adapter's SelectionListener, along with the row's position as it was when the button was
 * clicked.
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

public final class DocPopupMenuListener implements View.OnClickListener {
    public final DocListAdapter adapter;
    public final DocListAdapter.DocViewHolder holder;

    public DocPopupMenuListener(DocListAdapter adapter,DocListAdapter.DocViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

     @Override
     public final void onClick(View v) {
        // The row's place now, which a drag may have changed since it was bound.
        final int position = holder.getAdapterPosition();
        ContextThemeWrapper wrapper = new ContextThemeWrapper(adapter.context, R.style.PopupMenu);
         // The wrapper applies the PopupMenu style to the popup, which is anchored to this row's
         // options button.
         PopupMenu popupMenu = new PopupMenu(wrapper, holder.binding.optionsButton);
         // Force the popup to show menu icons through its internal helper.
         try {
             Field[] declaredFields = popupMenu.getClass().getDeclaredFields();
             // Looks for the popup's field named mPopup and calls its public
             // setForceShowIcon(boolean) with true; only the first matching field is used.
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
             // Any reflection failure, such as a missing field or method, is only printed, and the
             // menu is still shown, without forced icons.
             e.printStackTrace();
         }
         popupMenu.inflate(R.menu.doc_options_menu);
         popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
             @Override
             public final boolean onMenuItemClick(MenuItem item) {
                 Intrinsics.checkExpressionValueIsNotNull(item, "item");
                 switch (item.getItemId()) {
                     // Delete and share pass the position on as onDelete and onSelect.
                     case R.id.delete_file:
                         adapter.docActions.onDelete(position);
                         break;
                     case R.id.share_file:
                         adapter.docActions.onSelect(position);
                         break;
                     case R.id.view_file:
                         // View hands off the way a row tap does, filling sharedPath before
                         // onMove; the view model's loading flag is not consulted here.
                         String fileName = adapter.viewModel.getFile(position).fileName;
                         Intrinsics.checkParameterIsNotNull(fileName, "<set-?>");
                         AppUtils.sharedPath = fileName;
                         adapter.docActions.onMove(position);
                         break;
                 }
                 return false;
             }
         });
         popupMenu.show();
     }
}
