package app.ble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.callback.DeviceHost;
import app.input.FilenameLengthFilter;

import com.renbevik.deltadrivetool.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.UserKeyButtonListener;

import z.b.c.g;

/**
 * userKey is set only by newInstance. An instance the system recreates through the no-argument
 * constructor has it null.
 */
public final class UserKeyDialogFragment extends z.m.b.c {
    public View dialogView;
    public TextInputEditText passwordInput;
    public TextInputLayout passwordLayout;
    public DeviceHost userKey;
    public static final int requestCode = 0;

    @Override
    public Dialog M0(Bundle bundle) {
        View inflate = LayoutInflater.from(w()).inflate(R.layout.dialog_userkey, null, false);
        passwordInput = (TextInputEditText) inflate.findViewById(R.id.editText);
        passwordLayout = (TextInputLayout) inflate.findViewById(R.id.layout_password);
        FilenameLengthFilter filter = new FilenameLengthFilter();
        TextInputEditText textInputEditText = passwordInput;
        // Both null checks throw NullPointerException rather than return. The dialog is therefore
        // built only when the input field was found and a context is present.
        if (textInputEditText != null) {
            textInputEditText.setFilters(c0.n.c.s(textInputEditText.getFilters(), filter));
            dialogView = inflate;
            Context context = w();
            if (context != null) {
                g.a builder = new g.a(context, R.style.CustomDialogTheme);
                builder.h(dialogView);
                String title = L(R.string.DEVICE_DIALOG_TITLE);
                builder.a.d = title;
                builder.e(R.string.MODIFY, null);
                builder.c(R.string.CANCEL, null);
                g dialog = builder.a();
                // Taps outside do not close the dialog, while back still cancels it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                // Button listeners are attached once the dialog is shown and its buttons exist
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public final void onShow(DialogInterface dialogInterface) {
                        // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and
                        // BUTTON_NEGATIVE. The buttons get listener indexes 0 and 1 respectively.
                        Button positiveButton = dialog.c(-1);
                        positiveButton.setOnClickListener(new UserKeyButtonListener(0, UserKeyDialogFragment.this));
                        Button negativeButton = dialog.c(-2);
                        negativeButton.setOnClickListener(new UserKeyButtonListener(1, UserKeyDialogFragment.this));
                    }
                });
                return dialog;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override
    public void e0() {
        super.e0();
    }

    public static final UserKeyDialogFragment newInstance(DeviceHost deviceHost) {
        UserKeyDialogFragment userKeyDialogFragment = new UserKeyDialogFragment();
        userKeyDialogFragment.userKey = deviceHost;
        return userKeyDialogFragment;
    }
}
