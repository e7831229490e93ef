package unnamed;

import android.view.View;

import app.ble.dialog.UserKeyDialogFragment;

import com.renbevik.deltadrivetool.R;

/**
 * The two buttons of the device-name dialog: index 0 (Modify) hands the typed name to the host
 * (an empty name keeps the dialog open with an error), index 1 (Cancel) closes it.
 */
public final class UserKeyButtonListener implements View.OnClickListener {
    private final int which;
    private final UserKeyDialogFragment dialog;

    public UserKeyButtonListener(int which, UserKeyDialogFragment dialog) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (which == 0) {
            String name = String.valueOf(dialog.passwordInput.getText()).trim();
            if (name.isEmpty()) {
                dialog.passwordLayout.setError(dialog.getString(R.string.empty_device_name));
                return;
            }
            // userKey is null when the system recreated the dialog (see UserKeyDialogFragment).
            if (dialog.userKey != null) dialog.userKey.setDeviceName(name);
        }
        dialog.dismiss();
    }
}
