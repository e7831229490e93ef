package app.gp.fault;

import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import app.checksum.CrcFrame;

import app.ui.adapter.AppUtils;

/**
 * Sends one fixed frame: address 3, value bytes 0x21 0x10 and extra bytes 0x00 0x01, tagged
 * "DriveLabelRequest".
 */
public final class SendDriveLabelTask implements Runnable {
    public final GPActivity activity;

    public SendDriveLabelTask(GPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CrcFrame frame = new CrcFrame();
        frame.mByteNumber = 3;
        byte[] bytes = {0x21, 0x10};
        frame.data = bytes;
        byte[] bytes2 = {0x00, 0x01};
        frame.crc = bytes2;
        byte[] data = frame.encodeLong();
        AppUtils.sendBytes(data, this.activity.getViewModel(), "DriveLabelRequest");
    }
}
