/*
 * Click handler that sends a fault reset. It builds a two-byte payload, writes it to the address
 * parsed from a hex string through the activity's inner WriteTask, and then closes the dialog and
 * shows a status message.
 */
package app.elevator;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;

import app.download.HexConverter;

public final class ResetFaultClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ElevatorActivity activity;

    public ResetFaultClickListener(ElevatorActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View it) {
        byte[] dataRand = new byte[]{0, 2};

        byte[] addr = HexConverter.parseAddress("0x2002");
        activity.new WriteTask(addr, dataRand).run();

        // Dismissal and the message only happen after run() has returned, so an exception from the
        // write leaves the dialog open.
        this.dialog.dismiss();
        activity.showMessage("Resetting the Fault", null);
    }
}
