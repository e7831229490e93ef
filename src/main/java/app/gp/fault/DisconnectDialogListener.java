/*
 * Handles the confirming button of a disconnect dialog. It closes the dialog, clears
 * MainActivity.isRegistered under the moduleHolder lock and shows a progress message. Then it
 * stores the INVERTER string as the switch text, and only after that asks the BLE service to drop
 * the GATT connection.
 */
package app.gp.fault;

import android.content.DialogInterface;
import android.util.Log;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import app.model.AppPrefs;
import app.language.AppGlobals;
import kotlin.jvm.internal.Intrinsics;

public final class DisconnectDialogListener implements DialogInterface.OnClickListener {

    public final GPActivity activity;

    public DisconnectDialogListener(GPActivity gPActivity) {
        this.activity = gPActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Log.d(this.activity.tag, "Setting mPause = TRUE in HomePageActivity disconnect()");
        // The flag is written while holding the moduleHolder monitor.
        synchronized (MainActivity.moduleHolder) {
            MainActivity.isRegistered = false;
        }
        this.activity.showMessage("Disconnecting from the device...", null);
        Log.d(this.activity.tag, "Calling BLEService disconnect()");
        AppPrefs sharedRepository = AppGlobals.getSharedRepository();
        String string = activity.getString(R.string.INVERTER);
        Intrinsics.checkNotNullExpressionValue(string, "getString(com.renbevik.de…vetool.R.string.INVERTER)");
        sharedRepository.saveSwitchText(string);
        this.activity.getBleService().disconnectGatt();
    }
}
