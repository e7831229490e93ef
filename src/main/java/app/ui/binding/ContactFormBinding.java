/*
 * Holds the four text inputs of a contact form, for name, phone, email and company, plus the User
 * whose values fill them; subclasses implement setForm to store the user and refresh the inputs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.User;

public abstract class ContactFormBinding extends ViewDataBinding {
  public final EditText fullName;

  public final EditText phone;

  public final EditText email;

  public final EditText company;

  /**
   * Returned by getForm; it holds whatever setForm last stored, including null.
   */
  public User mForm;

  public ContactFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button clear, EditText company, TextView companyLabel, EditText email,
      TextView emailLabel, EditText fullName, LinearLayout layoutCompany,
      LinearLayout layoutContact, LinearLayout layoutEmail, LinearLayout layoutName,
      TextView nameLabel, EditText phone, TextView phoneLabel, Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullName = fullName;
    this.phone = phone;
    this.email = email;
    this.company = company;
  }

  public User getForm() {
    return mForm;
  }

  public abstract void setForm(User form);
}
