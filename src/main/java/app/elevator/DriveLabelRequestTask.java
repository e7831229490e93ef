/*
 * A Runnable that builds a fixed request frame and sends its encoded bytes through the activity's
 * getBleService() result each time it runs. It holds no state apart from the activity.
 */
package app.elevator;

import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;

import app.checksum.CrcFrame;
import app.ui.adapter.AppUtils;

public final class DriveLabelRequestTask implements Runnable {

    public final ElevatorActivity activity;

    @Override
    public final void run() {

        // A new frame is built on every run, so repeated runs send identical bytes and share
        // nothing.
        CrcFrame crcFrame = new CrcFrame();
        crcFrame.address = (byte) 0x03;
        crcFrame.value = new byte[]{(byte) 0x21, (byte) 0x10};
        crcFrame.extra = new byte[]{(byte) 0x00, (byte) 0x01};
        AppUtils.sendBytes(crcFrame.encodeLong(), this.activity.getBleService(), "DriveLabelRequest");

    }

    public DriveLabelRequestTask(ElevatorActivity activity) {
        this.activity = activity;
    }

}
