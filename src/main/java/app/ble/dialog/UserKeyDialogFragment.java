/*
 * Builds the key-entry dialog from the dialog_userkey layout and hands both buttons to
 * UserKeyButtonListener. It passes action 0 for the positive button, 1 for the negative one, and
 * this fragment, so the listener can read the public fields. newInstance stores the DeviceHost in
 * userKey before the dialog is built. The input keeps the filters from its layout, with a
 * FilenameLengthFilter appended.
 */
package app.ble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.callback.DeviceHost;
import app.widget.filter.FilenameLengthFilter;

import com.renbevik.deltadrivetool.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.collections.ArraysKt;

import unnamed.UserKeyButtonListener;

public final class UserKeyDialogFragment extends DialogFragment {
    public View dialogView;
    public TextInputEditText passwordInput;
    public TextInputLayout passwordLayout;
    /**
     * Set only through newInstance and not stored in the arguments bundle, so a fragment that the
     * framework recreates has it null.
     */
    public DeviceHost userKey;
    public static final int requestCode = 0;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_userkey, null, false);
        passwordInput = (TextInputEditText) inflate.findViewById(R.id.editText);
        passwordLayout = (TextInputLayout) inflate.findViewById(R.id.layout_password);
        FilenameLengthFilter filter = new FilenameLengthFilter();
        TextInputEditText textInputEditText = passwordInput;
        if (textInputEditText != null) {
            // ArraysKt.plus returns a new array with the filter appended, so filters already set
            // on the field stay active.
            textInputEditText.setFilters(ArraysKt.plus(textInputEditText.getFilters(), filter));
            dialogView = inflate;
            Context context = getContext();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
                builder.setView(dialogView);
                String title = getString(R.string.DEVICE_DIALOG_TITLE);
                builder.setTitle(title);
                // Null builder listeners, together with the click listeners set in onShow, stop a
                // button press from closing the dialog on its own; UserKeyButtonListener decides
                // when the dialog closes.
                builder.setPositiveButton(R.string.MODIFY, null);
                builder.setNegativeButton(R.string.CANCEL, null);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                // The back button cancels the dialog, while a touch outside it does not.
                dialog.setCancelable(true);
                // Button listeners are attached once the dialog is shown and its buttons exist
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public final void onShow(DialogInterface dialogInterface) {
                        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                        Button positiveButton = dialog.getButton(-1);
                        positiveButton.setOnClickListener(new UserKeyButtonListener(0, UserKeyDialogFragment.this));
                        Button negativeButton = dialog.getButton(-2);
                        negativeButton.setOnClickListener(new UserKeyButtonListener(1, UserKeyDialogFragment.this));
                    }
                });
                return dialog;
            }
            // Thrown when the fragment has no context, for example while it is not attached.
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final UserKeyDialogFragment newInstance(DeviceHost deviceHost) {
        UserKeyDialogFragment userKeyDialogFragment = new UserKeyDialogFragment();
        userKeyDialogFragment.userKey = deviceHost;
        return userKeyDialogFragment;
    }
}
