/*
 * Writes a ParamItem's label and value into two labels of a parameter group row. The constructor
 * maps four slots, where slot 0 (the root) becomes paramItems, and queues a first pass. setParams,
 * also reached through setVariable with id 4, stores the item, sets bit 0x1 and queues another
 * pass. executeBindings takes and clears the bits under the lock and sets both labels when either
 * bit is on.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ddf.parser.ParamItem;

import com.renbevik.deltadrivetool.R;

public class ParamGroupBindingImpl extends ParamGroupBinding {
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the inner item layout is found by id, in slot 3; the root and the two labels come from
    // binding tags.
    sViewsWithIds.put(R.id.paramItems, 3);
  }

  public long mDirtyFlags = -1L;

  public ParamGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ParamGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is passed as labelText and slot 1 as valueText.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0], (android.widget.LinearLayout) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
    this.paramItems.setTag(null);
    this.labelText.setTag(null);
    this.valueText.setTag(null);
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
    // 4 is the id of the params variable
    if (4 == variableId) {
      // The value is cast to ParamItem, so a value of another type throws before the field
      // changes.
      setParams((ParamItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setParams(ParamItem Params) {
    this.mParams = Params;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ParamItem params = mParams;
    java.lang.String paramsValue = null;
    java.lang.String paramsLabel = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null ParamItem leaves both strings null, and the binding then writes null as the label
        // text.
        if (params != null) {
          // read params.value
          paramsValue = params.value;
          // read params.label
          paramsLabel = params.label;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, paramsLabel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, paramsValue);
    }
  }
}
