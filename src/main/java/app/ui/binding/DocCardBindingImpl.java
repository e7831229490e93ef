/*
 * Shows one Devices value on a card: the device name as the title, the strength as the subtitle
 * and the address in the owner label. Unlike the other row bindings, this one stores the card
 * variable directly inside setVariable instead of through a separate setter. Each change sets a
 * dirty bit and requests a rebind. executeBindings then reads and clears the bits under the lock
 * and rewrites all three labels.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.Devices;

import com.renbevik.deltadrivetool.R;

public class DocCardBindingImpl extends DocCardBinding {
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the delete button is found by id, in slot 4; slots 0 to 3 are the card and its three
    // labels.
    sViewsWithIds.put(R.id.delete, 4);
  }

  public long mDirtyFlags = -1L;

  public DocCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The five-slot array passed on matches slots 0 through 4 used in the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DocCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[0], (android.widget.ImageButton) bindings[4], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3]);
    this.cardView.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.ownerText.setTag(null);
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
    // 1 is the id of the card variable
    if (1 == variableId) {
      // A non-Devices argument throws ClassCastException here, before either the field or the
      // flags change.
      this.mCard = (Devices) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      // Fires a property change for id 1 so that observers of this binding see the new card.
      notifyPropertyChanged(1);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Devices card = mCard;
    java.lang.String cardStrength = null;
    java.lang.String cardAddress = null;
    java.lang.String cardDeviceName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null card all three strings stay null, so the labels are set to null text.
        if (card != null) {
          // read card.strength
          cardStrength = card.strength;
          // read card.address
          cardAddress = card.address;
          // read card.deviceName
          cardDeviceName = card.deviceName;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cardDeviceName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, cardStrength);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ownerText, cardAddress);
    }
  }
}
