/*
 * On click, writes a fixed two-byte value to the address parsed from "0x2002" through the
 * activity's WriteTask. It then dismisses the dialog and shows "Resetting the Fault".
 */
package app.pump.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import app.download.HexConverter;

public final class ResetFaultClickListener implements View.OnClickListener {
    public final PumpActivity activity;
    public final AlertDialog dialog;

    public ResetFaultClickListener(PumpActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        byte[] write = {(byte)0, (byte)2};
        // HexConverter turns the address text into bytes. The WriteTask below is started with a
        // direct run() call, so its body executes on the click thread before the dialog closes and
        // the message appears.
        byte[] address = HexConverter.parseAddress("0x2002");
        (activity.new WriteTask(address, write)).run();
        dialog.dismiss();
        activity.showMessage("Resetting the Fault", null);
    }
}
