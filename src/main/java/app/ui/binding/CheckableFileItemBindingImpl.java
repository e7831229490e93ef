/*
 * Binds one ParamFile to a checkable file row. The constructor maps the inflated layout into a
 * six-slot array, keeps the view references and marks everything dirty. setVariable or setItem
 * stores the item and sets a dirty bit, and requestRebind later runs executeBindings, which copies
 * the file name and creation text into the two labels. The dirty bits in mDirtyFlags are shared
 * between the setters and the binding pass, and they are only read or changed under the object's
 * lock.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ParamFile;

import com.renbevik.deltadrivetool.R;

public class CheckableFileItemBindingImpl extends CheckableFileItemBinding {
  /**
   * Maps layout view ids to array slots 3 to 5; slots 0 to 2 are the tagged root, name and
   * creation views used in the private constructor.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.checkBox_file, 3);
    sViewsWithIds.put(R.id.file_item, 4);
    sViewsWithIds.put(R.id.file_options, 5);
  }

  public final LinearLayout rootRow;

  public final TextView createdOnText;

  /**
   * Bit 0x1 means the item changed and bit 0x2 means a full rebind; the constructor replaces the
   * -1 start value with 0x2.
   */
  public long mDirtyFlags = -1L;

  public CheckableFileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private CheckableFileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatCheckBox) bindings[3], (android.widget.TextView) bindings[1], (android.widget.LinearLayout) bindings[4], (android.widget.ImageButton) bindings[5]);
    this.nameText.setTag(null);
    rootRow = (android.widget.LinearLayout) bindings[0];
    rootRow.setTag(null);
    this.createdOnText = (android.widget.TextView) bindings[2];
    this.createdOnText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Because 0x2 & 0x3 is nonzero, the first binding pass writes both labels, with null text
      // when no item has been set yet.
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
      // Clearing the flags inside the lock means a setItem that runs during this pass sets a fresh
      // bit and schedules another pass, so its change is not lost.
      mDirtyFlags = 0;
    }
    ParamFile item = mItem;
    java.lang.String itemFileName = null;
    java.lang.String itemCreatedOn = null;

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
