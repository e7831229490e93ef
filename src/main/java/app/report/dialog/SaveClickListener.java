/*
 * Handles the save dialog's positive button: it checks the typed file name, hands it to the report
 * fragment with a .pdf extension, and closes the dialog only when a name was given.
 */
package app.report.dialog;

import android.text.TextUtils;
import android.view.View;

import com.renbevik.deltadrivetool.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SaveClickListener implements View.OnClickListener {

  public final UserKeyDialog dialog;

  @Override
  public final void onClick(View view) {
    UserKeyDialog owner = dialog;
    TextInputLayout layout = owner.passwordLayout;
    if (layout == null) {
      Intrinsics.throwNpe();
    }
    TextInputEditText editText = owner.editText;
    if (editText == null) {
      Intrinsics.throwNpe();
    }
    // An empty field shows an error on the layout and keeps the dialog open so the user can retry.
    boolean empty = TextUtils.isEmpty(editText.getText());
    boolean closeDialog = true;
    if (empty) {
      layout.setErrorEnabled(true);
      layout.setError(owner.getString(R.string.empty_filename));
      closeDialog = false;
    } else {
      layout.setErrorEnabled(false);
      String name;
      // Append the extension unless the user already typed it.
      if (StringsKt.endsWith(String.valueOf(editText.getText()), ".pdf", true)) {
        name = String.valueOf(editText.getText());
        owner.reportFragment.saveReportFile(name);
      } else {
        name = String.valueOf(editText.getText()) + ".pdf";
        owner.reportFragment.saveReportFile(name);
      }
    }

    if (closeDialog) {
      owner.dismiss();
    }

  }

  public SaveClickListener(UserKeyDialog dialog) {
    this.dialog = dialog;
  }
}
