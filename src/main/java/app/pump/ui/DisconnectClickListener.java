/*
 * Confirms a disconnect from the dialog: it closes the dialog, clears MainActivity.isRegistered
 * while holding the MainActivity.moduleHolder monitor, shows a progress message, then asks the
 * activity's BLE service to disconnect GATT.
 */
package app.pump.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

public final class DisconnectClickListener implements DialogInterface.OnClickListener {
    public final PumpActivity activity;

    public DisconnectClickListener(PumpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Log.d(activity.tag, "Setting mPause = TRUE in HomePageActivity disconnect()");

        // The flag is cleared before the GATT disconnect starts, so it already reads false while
        // the disconnect is under way.
        synchronized (MainActivity.moduleHolder) {
            MainActivity.isRegistered = false;
        }
        activity.showMessage("Disconnecting from the device...", null);
        Log.d(activity.tag, "Calling BLEService disconnect()");
        activity.getBleService().disconnectGatt();
    }
}
