/*
 * Binds a ParamFile to a plain file row without a check box, writing its file name and creation
 * text into two labels. The constructor maps five slots, keeps the views and queues a first pass
 * with the full-rebind bit set. setItem stores the item, sets bit 0x1, notifies property id 3 and
 * queues a pass. executeBindings takes and clears the bits under the lock and updates both labels
 * when either bit was set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ParamFile;

import com.renbevik.deltadrivetool.R;

public class FileItemBindingImpl extends FileItemBinding {
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the row container and the options button are looked up by id, in slots 3 and 4.
    sViewsWithIds.put(R.id.file_item, 3);
    sViewsWithIds.put(R.id.file_options, 4);
  }

  public final LinearLayout rootRow;

  public final TextView createdOnText;

  public long mDirtyFlags = -1L;

  public FileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: the root row, the two labels and the two id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.LinearLayout) bindings[3], (android.widget.ImageButton) bindings[4]);
    this.nameText.setTag(null);
    rootRow = (android.widget.LinearLayout) bindings[0];
    rootRow.setTag(null);
    this.createdOnText = (android.widget.TextView) bindings[2];
    this.createdOnText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 3 is the id of the item variable
    if (3 == variableId) {
      // Any other variable id returns false and leaves mItem untouched.
      setItem((ParamFile) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(ParamFile Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ParamFile item = mItem;
    java.lang.String itemFileName = null;
    java.lang.String itemCreatedOn = null;

    // For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so the fields are
    // read again even though the item did not change.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
          // read item.fileName
          itemFileName = item.fileName;
          // read item.createdOn
          itemCreatedOn = item.createdOn;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemFileName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdOnText, itemCreatedOn);
    }
  }
}
