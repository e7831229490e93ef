package com.renbevik.deltadrivetool.bleManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.checksum.CrcFrame;
import app.language.AppGlobals;
import app.ui.adapter.AppUtils;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/** The connect and disconnect jobs, and the request timeout, against the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class DriveLinkTest {
    private MyApplication app;
    private SimulatedDrive drive;

    @Before
    public void connect() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppGlobals.logger = new app.core.services.AppLogger();
        drive = DriveShadows.install(app);
        app.bindBleService();
        idle(0);
        assertTrue(app.serviceBound);
        BluetoothDevice device = app.getBluetoothAdapter().getBondedDevices().iterator().next();
        assertTrue(DriveConnector.connect(app, device));
        idle(200);
        assertTrue(AppGlobals.busyState.getValue());
        assertEquals(497, app.connectionState);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static byte[] read(int register, int count) {
        CrcFrame frame = new CrcFrame();
        frame.address = 0x03;
        frame.value = new byte[]{(byte) (register >> 8), (byte) register};
        frame.extra = new byte[]{(byte) (count >> 8), (byte) count};
        return frame.encodeLong();
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> found = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private List<Intent> replies() {
        return broadcasts(DriveConnector.ACTION_DATA_AVAILABLE);
    }

    @Test
    public void aReadGetsTheDrivesRegisterBackAsABroadcast() {
        AppUtils.sendBytes(read(0x2110, 1), app.getBleService(), "DriveLabelRequest");
        idle(200);
        Intent reply = replies().get(0);
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x03, 0x02, 0x20, 0x00}, java.util.Arrays.copyOf(reply.getByteArrayExtra("data"), 5));
        assertArrayEquals(new byte[]{0x21, 0x10}, reply.getByteArrayExtra("requestAdd"));
        assertEquals("DriveLabelRequest", reply.getStringExtra("requestClass"));
        idle(1500); // answered in time: the link stays up
        assertTrue(AppGlobals.busyState.getValue());
    }

    @Test
    public void disconnectDropsTheLink() {
        app.getBleService().disconnectGatt();
        idle(100);
        assertFalse(AppGlobals.busyState.getValue());
        assertEquals(1, broadcasts(DriveConnector.ACTION_GATT_DISCONNECTED).size());
    }

    @Test
    public void anUnansweredRequestDisconnectsAfterOneSecond() {
        drive.setSilent(true);
        AppUtils.sendBytes(read(0x2100, 1), app.getBleService(), "FaultRequest");
        idle(900);
        assertTrue(AppGlobals.busyState.getValue());
        idle(300);
        assertFalse(AppGlobals.busyState.getValue());
        assertEquals(app.getString(R.string.CONNECT_AGAIN), ShadowToast.getTextOfLatestToast());
        assertTrue(replies().isEmpty());
    }
    @Test
    public void repliesAreReassembledAndMatchedToTheirRequest() {
        BLEConnectionService service = app.getBleService();
        AppUtils.sendBytes(read(0x0100, 12), service, "EditedParameterFragment"); // 29 bytes: 2 notifications
        AppUtils.sendBytes(read(0x3101, 10), service, "FileListFragment");       // 25 bytes: 1 notification
        AppUtils.sendBytes(read(0x2110, 1), service, "DriveLabelRequest");
        AppUtils.sendBytes(read(0x2110, 1), service, "DriveLabelRequest");       // same tag and frame: queued once
        AppUtils.sendBytes(read(0x0C41, 1), service, "LowPressureFragment");
        AppUtils.sendBytes(read(0x0C41, 0xFFFF), service, "LowPressureFragment"); // stop sentinel: drops it
        CrcFrame write = new CrcFrame();
        write.address = 0x06;
        write.value = new byte[]{0x01, 0x0A};
        write.extra = new byte[]{0x00, 0x64};
        AppUtils.sendBytes(write.encodeLong(), service, "ParamDetailFragment");
        idle(1000);

        List<Intent> replies = replies();
        assertEquals(4, replies.size());
        byte[] monitor = replies.get(0).getByteArrayExtra("data");
        assertEquals(29, monitor.length);
        assertEquals(24, monitor[2]);
        assertArrayEquals(new byte[]{0x17, 0x70}, java.util.Arrays.copyOfRange(monitor, 3, 5)); // 01-00 = 6000
        assertEquals("01Motor", new String(replies.get(1).getByteArrayExtra("data"), 3, 7));
        assertEquals("DriveLabelRequest", replies.get(2).getStringExtra("requestClass"));
        assertArrayEquals(new byte[]{0x01, 0x0A}, replies.get(3).getByteArrayExtra("requestAdd"));
        assertArrayEquals(java.util.Arrays.copyOf(write.encodeLong(), 6), java.util.Arrays.copyOf(replies.get(3).getByteArrayExtra("data"), 6));
        assertEquals(Integer.valueOf(100), drive.register(0x010A));
        assertTrue(AppGlobals.busyState.getValue());
    }
}
