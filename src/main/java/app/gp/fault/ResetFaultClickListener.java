/*
 * Handles the reset-fault button. It writes the two bytes 0x00 0x02 to register address 0x2002
 * through the activity's WriteRegisterTask, closes the dialog and shows a progress indicator
 * titled "Resetting the Fault".
 */
package app.gp.fault;

import android.view.View;

import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import app.download.HexConverter;

import androidx.appcompat.app.AlertDialog;

public final class ResetFaultClickListener implements View.OnClickListener {
    public final GPActivity activity;
    public final AlertDialog dialog;

    public ResetFaultClickListener(GPActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        byte[] data = {0x00, 0x02};
        byte[] address = HexConverter.parseAddress("0x2002");
        // run() is called directly rather than posted, so the write is issued before the dialog
        // closes.
        this.activity.new WriteRegisterTask(address, data).run();
        this.dialog.dismiss();
        this.activity.showProgress("Resetting the Fault", null);
    }
}
