/*
 * Dismisses the stored dialog whenever the button it is attached to is pressed; the dialog and
 * button index passed to onClick are ignored.
 */
package app.pump.schedule;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class SpecDayDismissListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;
    public SpecDayDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
