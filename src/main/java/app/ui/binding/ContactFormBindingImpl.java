/*
 * Copies a User's full name, phone, email and company into the contact form's inputs. The
 * constructor maps fifteen view slots, keeps the four inputs and the root layout, clears their
 * binding tags and requests a first pass. setForm stores the user, sets a dirty bit and requests
 * another pass. executeBindings reads the bits once under the lock, then writes all four inputs
 * whenever either bit is set. Nothing here copies edits from the inputs back to the User.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.model.User;

import com.renbevik.deltadrivetool.R;

public class ContactFormBindingImpl extends ContactFormBinding {
  /**
   * Ids listed here land in array slots 5 to 14; slots 0 to 4 hold the root and the four inputs.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.layout_name, 5);
    sViewsWithIds.put(R.id.name_label, 6);
    sViewsWithIds.put(R.id.layout_email, 7);
    sViewsWithIds.put(R.id.email_label, 8);
    sViewsWithIds.put(R.id.layout_contact, 9);
    sViewsWithIds.put(R.id.phone_label, 10);
    sViewsWithIds.put(R.id.layout_company, 11);
    sViewsWithIds.put(R.id.company_label, 12);
    sViewsWithIds.put(R.id.clear, 13);
    sViewsWithIds.put(R.id.submit, 14);
  }

  public final RelativeLayout formRoot;

  /**
   * Bit 0x1 marks a new form and 0x2 a full rebind; any nonzero value makes hasPendingBindings
   * return true.
   */
  public long mDirtyFlags = -1L;

  public ContactFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private ContactFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from the parameter order: slot 1 is the name input, slot 2 email, slot 3
    // phone and slot 4 company.
    super(bindingComponent, root, 0, (android.widget.Button) bindings[13], (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[12], (android.widget.EditText) bindings[2], (android.widget.TextView) bindings[8], (android.widget.EditText) bindings[1], (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6], (android.widget.EditText) bindings[3], (android.widget.TextView) bindings[10], (android.widget.Button) bindings[14]);
    this.fullName.setTag(null);
    this.phone.setTag(null);
    this.email.setTag(null);
    formRoot = (android.widget.RelativeLayout) bindings[0];
    formRoot.setTag(null);
    this.company.setTag(null);
    // Stores this binding on the root view under the dataBinding id so that it can be looked up
    // from the view later.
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
    // 6 is the id of the form variable
    if (6 == variableId) {
      // A value of any type other than User throws ClassCastException here, before anything is
      // stored.
      setForm((User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setForm(User Form) {
    this.mForm = Form;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    User form = mForm;
    java.lang.String formPhone = null;
    java.lang.String formEmail = null;
    java.lang.String formCompany = null;
    java.lang.String formFullName = null;

    // Both bits lead to the same work. For example, after setForm the flags are 0x1, and 0x1 & 0x3
    // is 1, so all four fields are read and written.
    if ((dirtyFlags & 0x3L) != 0) {



        if (form != null) {
          // read form.phone
          formPhone = form.phone;
          // read form.email
          formEmail = form.email;
          // read form.company
          formCompany = form.company;
          // read form.fullName
          formFullName = form.fullName;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.company, formCompany);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, formEmail);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, formFullName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, formPhone);
    }
  }
}
