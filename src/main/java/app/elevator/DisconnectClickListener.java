/*
 * Dialog button handler that starts a disconnect. It closes the dialog, clears the shared
 * registration flag, shows a progress message, and then asks the activity's BLE service to
 * disconnect GATT.
 */
package app.elevator;

import android.content.DialogInterface;
import android.util.Log;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;

public final class DisconnectClickListener implements DialogInterface.OnClickListener {
    public final ElevatorActivity activity;

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Log.d(activity.TAG, "Setting mPause = TRUE in HomePageActivity disconnect()");
        // The flag is written while holding the moduleHolder monitor, so the write is serialized
        // with any code that synchronizes on that same object.
        synchronized (MainActivity.moduleHolder) {
            MainActivity.isRegistered = false;
        }
        activity.showMessage("Disconnecting from the device...", null);

        Log.d(activity.TAG, "Calling BLEService disconnect()");
        activity.getBleService().disconnectGatt();
    }

    public DisconnectClickListener(ElevatorActivity activity) {
        this.activity = activity;
    }
}
