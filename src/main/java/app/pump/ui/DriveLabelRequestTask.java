/*
 * Each time it runs, builds one CrcFrame with a fixed address, value and extra bytes. It sends the
 * frame's encodeLong output through the activity's BLE service under the "DriveLabelRequest"
 * label.
 */
package app.pump.ui;

import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import app.checksum.CrcFrame;
import app.ui.adapter.AppUtils;

public final class DriveLabelRequestTask implements Runnable {
    public final PumpActivity activity;

    @Override
    public final void run() {
        CrcFrame frame = new CrcFrame();
        frame.address = (byte)3;
        frame.value = new byte[]{(byte)33, (byte)16};
        frame.extra = new byte[]{(byte)0, (byte)1};
        // The BLE service is fetched when run executes, not when the task is built, so a task
        // posted earlier uses whatever service the activity holds then.
        AppUtils.sendBytes(frame.encodeLong(), activity.getBleService(), "DriveLabelRequest");
    }

    public DriveLabelRequestTask(PumpActivity activity) {
        this.activity = activity;
    }
}
