/*
 * Shows a Parameter as a title and value pair: its name goes in the title label and its set value
 * in the value label. All three views come from tagged layout slots, so no id map is needed.
 * setInfo stores the parameter and sets dirty bit 0x1, and invalidateAll sets 0x2. Each then
 * queues a pass in which executeBindings reads and clears the bits under the lock and rewrites
 * both labels.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.model.Parameter;

import com.renbevik.deltadrivetool.R;

public class ItemInfoBindingImpl extends ItemInfoBinding {
  public final LinearLayout rootRow;

  public long mDirtyFlags = -1L;

  public ItemInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // A null id map is passed because slots 0 to 2 are all found through their binding tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
    this.titleText.setTag(null);
    this.valueText.setTag(null);
    rootRow = (android.widget.LinearLayout) bindings[0];
    rootRow.setTag(null);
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
    // 5 is the id of the info variable
    if (5 == variableId) {
      // Variable id 5 routes here; the value is cast to Parameter, so any other type throws.
      setInfo((Parameter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInfo(Parameter Info) {
    this.mDetailItem = Info;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property id 5, which matches the id that setVariable accepts.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Parameter detailItem = mDetailItem;
    java.lang.String detailItemSetValue = null;
    java.lang.String detailItemParamName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // When no parameter is set, both strings stay null and the labels are given null text.
        if (detailItem != null) {
          // read detailItem.setValue
          detailItemSetValue = detailItem.setValue;
          // read detailItem.paramName
          detailItemParamName = detailItem.paramName;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailItemParamName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, detailItemSetValue);
    }
  }
}
