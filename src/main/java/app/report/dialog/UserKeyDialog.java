/*
 * Shows a dialog where the user types the file name for saving a report, then passes it to the
 * ReportFragment given at construction. onCreate closes a dialog that has no fragment,
 * onCreateDialog builds the view and the AlertDialog, and the show listener wires the positive
 * button to SaveClickListener, which reads the editText and passwordLayout fields set here.
 */
package app.report.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.report_page.ReportFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.widget.filter.FilenameLengthFilter;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class UserKeyDialog extends DialogFragment {

  /**
   * editText, dialogView and passwordLayout are filled in onCreateDialog and read by
   * SaveClickListener, so they are null before the dialog is built.
   */
  public TextInputEditText editText;

  public View dialogView;

  public TextInputLayout passwordLayout;

  /**
   * Target of the save; only the one-argument constructor sets it, so the no-argument one leaves
   * it null.
   */
  public ReportFragment reportFragment;

  public UserKeyDialog() {
  }

  public UserKeyDialog(ReportFragment fragment) {
    Intrinsics.checkParameterIsNotNull(fragment, "fragment");
    this.reportFragment = fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A dialog the framework recreates has no report fragment to save into, so it closes.
    if (reportFragment == null) {
      dismissAllowingStateLoss();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = LayoutInflater.from(this.getContext())
        .inflate(R.layout.dialog_userkey, null, false);
    this.passwordLayout =
        (TextInputLayout) view.findViewById(R.id.layout_password);
    TextInputEditText text = (TextInputEditText) view.findViewById(R.id.editText);
    this.editText = text;
    FilenameLengthFilter filter = new FilenameLengthFilter();
    if (text == null) {
      Intrinsics.throwNpe();
    }

    // ArraysKt.plus returns a new array with the length filter appended, keeping any filters the
    // layout already set.
    text.setFilters(ArraysKt.plus(text.getFilters(), filter));
    this.dialogView = view;
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.requireContext(),
        R.style.CustomDialogTheme);
    dialogBuilder.setView(this.dialogView);
    dialogBuilder.setTitle(R.string.loadFileAs);
    // The click listener is attached on show so the dialog only closes after validation.
    dialogBuilder.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null);
    final AlertDialog dialog = dialogBuilder.create();
    // The back button can cancel the dialog, but a touch outside it cannot.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public final void onShow(DialogInterface it) {
        // The button only exists once the dialog is shown,
        // which is why the listener is attached here.
        Button button = dialog
            .getButton(AlertDialog.BUTTON_POSITIVE);
        Intrinsics.checkExpressionValueIsNotNull(button, "dialog.getButton(AlertDialog.BUTTON_POSITIVE)");
        // A new listener is made on each show, bound to this fragment so it reads the current
        // fields.
        button.setOnClickListener(new SaveClickListener(
            UserKeyDialog.this));
      }
    });
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
