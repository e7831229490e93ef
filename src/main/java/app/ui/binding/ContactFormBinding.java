package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.User;

/**
 * Base for the contact form binding. Holds the four edit fields that the implementation writes
 * User strings into when setForm supplies a form.
 */
public abstract class ContactFormBinding extends ViewDataBinding {
  public final EditText nameEdit;

  public final EditText phoneEdit;

  public final EditText emailEdit;

  public final EditText companyEdit;

  public User mForm;

  public ContactFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button clear, EditText nameEdit, TextView companyLabel, EditText phoneEdit,
      TextView emailLabel, EditText emailEdit, LinearLayout layoutCompany,
      LinearLayout layoutContact, LinearLayout layoutEmail, LinearLayout layoutName,
      TextView nameLabel, EditText companyEdit, TextView phoneLabel, Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEdit = nameEdit;
    this.phoneEdit = phoneEdit;
    this.emailEdit = emailEdit;
    this.companyEdit = companyEdit;
  }

  public abstract void setForm(User form);
}
