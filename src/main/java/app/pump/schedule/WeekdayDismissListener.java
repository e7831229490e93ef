/*
 * Closes the weekday dialog it was built with on a button press, whatever button or dialog the
 * callback reports.
 */
package app.pump.schedule;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class WeekdayDismissListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public WeekdayDismissListener(AlertDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
