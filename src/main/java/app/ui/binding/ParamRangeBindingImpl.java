/*
 * Fills three labels of a group range row from a GroupItem's parameter range, group name and group
 * show id. The constructor maps six slots, keeps the labels and the root layout, and queues a
 * first full pass. setRange, also reached through setVariable with id 2, records the item, sets
 * bit 0x1, notifies property id 2 and queues another pass. executeBindings takes and clears the
 * bits under the lock and rewrites all three labels when either bit was set.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.data.entity.GroupItem;

import com.renbevik.deltadrivetool.R;

public class ParamRangeBindingImpl extends ParamRangeBinding {
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 4 and 5 are found by id; slots 0 to 3 are the root and the three labels, found by
    // binding tags.
    sViewsWithIds.put(R.id.groupInfo, 4);
    sViewsWithIds.put(R.id.param_range, 5);
  }

  public long mDirtyFlags = -1L;

  public ParamRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ParamRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root layout, is passed as the groupInfo1 parameter, which the base class stores
    // as groupInfo.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.LinearLayout) bindings[0], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[1]);
    this.minText.setTag(null);
    this.maxText.setTag(null);
    this.groupInfo.setTag(null);
    this.nameText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Setting 0x2 starts the binding with a full pass, so the labels are written once even if
      // setRange is never called.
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
    // 2 is the id of the range variable
    if (2 == variableId) {
      setRange((GroupItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRange(GroupItem Range) {
    this.mRange = Range;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked block keeps a concurrent setRange from losing
    // its bit.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GroupItem range = mRange;
    java.lang.String rangeGroupName = null;
    java.lang.String rangeParamRange = null;
    java.lang.String rangeGroupShowId = null;

    if ((dirtyFlags & 0x3L) != 0) {



        if (range != null) {
          // read range.groupName
          rangeGroupName = range.groupName;
          // read range.paramRange
          rangeParamRange = range.paramRange;
          // read range.groupShowId
          rangeGroupShowId = range.groupShowId;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minText, rangeParamRange);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxText, rangeGroupName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, rangeGroupShowId);
    }
  }
}
