/*
 * Fills a document row from a ParamFile, putting its file name and creation text into two labels.
 * The constructor maps six slots, keeps the labels, root row, icon, options button and row
 * container, and queues an initial pass. setItem, reached directly or through setVariable with id
 * 3, records the item, sets a dirty bit and queues another pass. executeBindings consumes the bits
 * under the lock and rewrites both labels whenever any bit is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ParamFile;

import com.renbevik.deltadrivetool.R;

public class DocItemBindingImpl extends DocItemBinding {
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Views found by id go to slots 3 to 5: the handle icon, the row container and the options
    // button.
    sViewsWithIds.put(R.id.doc_handle, 3);
    sViewsWithIds.put(R.id.file_item, 4);
    sViewsWithIds.put(R.id.doc_options, 5);
  }

  public final LinearLayout rootRow;

  public final TextView createdOnText;

  public long mDirtyFlags = -1L;

  public DocItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private DocItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1, 5 and 4 become nameText, optionsButton and itemRow; slot 3 goes to the base
    // constructor's icon parameter.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[3], (android.widget.ImageButton) bindings[5], (android.widget.LinearLayout) bindings[4]);
    this.nameText.setTag(null);
    rootRow = (android.widget.LinearLayout) bindings[0];
    rootRow.setTag(null);
    this.createdOnText = (android.widget.TextView) bindings[2];
    this.createdOnText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Runs after the flags are set to 0x2, so the scheduled pass writes both labels even before
    // any item arrives.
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
      // Zeroing the flags here means a second executeBindings call without a new setItem or
      // invalidateAll skips all view writes.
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
