/*
 * Drives the connect screen of GPActivity against SimulatedDrive, and then the BLE link itself.
 * Before each test the drive's shadows are installed, GPActivity is opened through Program.openApp
 * and the BLE service is bound, which refreshes the app, drive, activity and nav fields. Helpers
 * open the screen and tap its first row, build read frames, and filter the application's recorded
 * broadcasts by action and by the requestClass tag a request was sent with. The tests cover a
 * scanned tap, the location permission prompt, the paired list, the request timeout, and how
 * replies are reassembled, deduplicated and matched to requests.
 */
package com.renbevik.deltadrivetool.bleManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.checksum.CrcFrame;
import app.language.AppGlobals;
import app.model.AppPrefs;
import app.model.Devices;
import app.ui.binding.DocCardBinding;
import app.ui.adapter.AppUtils;
import host.Program;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/**
 * The connect job through the connect screen (nav_bluetooth in the gp app's graph, opened from its
 * monitor page), then the link against the stand-in drive: the location-permission rule, the paired
 * list, replies, disconnect, the request timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveLinkTest {
    private MyApplication app;
    private SimulatedDrive drive;
    private GPActivity activity;
    private NavController nav;

    @Before
    public void openTheDrivePage() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppGlobals.logger = new app.core.services.AppLogger();
        drive = DriveShadows.install(app);
        activity = Program.openApp(R.id.from_support_fragment_to_gp, GPActivity.class).get();
        nav = GPActivity.getNavController(activity);
        app.bindBleService(); // the drive page's "connect" dialog, OK
        // idle(0) runs only the tasks already due.
        idle(0);
    }

    /** The user opens the connect screen; gives the first row of the scan list, null while empty. */
    private View openConnectScreen() {
        nav.navigate(R.id.bluetoothFragment);
        // 100 ms of looper time lets the scan list fill before its first row is read.
        idle(100);
        RecyclerView list = activity.findViewById(R.id.device_list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // No holder is laid out at position 0 while the list is empty, as when the location
        // permission is denied.
        return row == null ? null : row.itemView;
    }

    /** ... and taps the drive; broadcasts are counted from here on. */
    private void connect() {
        // Expects a scanned drive in the first row; with none, the tap would fail on null.
        openConnectScreen().performClick();
        idle(200);
        // Broadcasts sent while connecting are cleared so disconnects and replies count only what
        // follows.
        shadowOf(app).clearBroadcastIntents();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Function 0x03 with the register and count big-endian; read(0x2110, 1) encodes as FF 03 21 10
     * 00 01 9A 2D, as in CrcFrameTest.
     */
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

    /** The replies to the requests tagged with one of tags (the gp app's own polls left out). */
    private List<Intent> replies(String... tags) {
        List<Intent> found = broadcasts("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        // Each reply carries the tag given to sendBytes in requestClass; a reply without one is
        // removed too.
        found.removeIf(reply -> !java.util.Arrays.asList(tags).contains(reply.getStringExtra("requestClass")));
        return found;
    }

    private int disconnects() {
        return broadcasts("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED").size();
    }

    @Test
    public void aTapOnTheScannedDriveConnectsItAndGoesBack() throws InterruptedException {
        View row = openConnectScreen();
        assertEquals(drive.getName(), ((DocCardBinding) DataBindingUtil.getBinding(row)).titleText.getText().toString());
        row.performClick();
        idle(200);
        assertTrue(AppGlobals.busyState.getValue());
        assertEquals(497, app.connectionState);
        assertEquals(R.id.nav_monitor, nav.getCurrentDestination().getId());
        // Waits up to 50 × 20 ms, one second of real time, for the background save.
        for (int i = 0; i < 50 && AppPrefs.instance.getPairedDevices().isEmpty(); i++) {
            Thread.sleep(20); // saved off the main thread
        }
        assertEquals(drive.getAddress(), AppPrefs.instance.getPairedDevices().get(0).address);
    }

    @Test
    public void withoutLocationPermissionTheScreenAsksForItBeforeScanning() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(openConnectScreen());
        // Dismissing the explanation dialog is what leads to the permission request read below.
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer the request, so the grant is passed to the activity's
        // callback by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(100);
        RecyclerView list = activity.findViewById(R.id.device_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aPairedDriveIsConnectedWhenSeenAndReportedWhenNot() {
        ArrayList<Devices> paired = new ArrayList<>();
        paired.add(new Devices("VFD out of range", "66:77:88:99:AA:BB", ""));
        paired.add(new Devices(drive.getName(), drive.getAddress(), ""));
        // commit writes the paired list before the screen reads it; the first entry is one the
        // scan does not find.
        AppPrefs.editor.putString("PairedDevices", new Gson().toJson(paired)).commit();
        openConnectScreen();
        activity.findViewById(R.id.paired_devices).performClick();
        idle(100);
        RecyclerView list = activity.findViewById(R.id.device_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // One full scan period plus 100 ms lets the search for the first entry run out, giving the
        // not-discoverable toast and clearing busy.
        idle(DeviceScanFragment.SCAN_PERIOD + 100);
        assertEquals("VFD out of range " + app.getString(R.string.IS_NOT_DISCOVERABLE), ShadowToast.getTextOfLatestToast());
        assertFalse(AppGlobals.busyState.getValue());
        // The second row is the simulated drive, so this tap connects and returns to the monitor
        // page.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(200);
        assertTrue(AppGlobals.busyState.getValue());
        assertEquals(R.id.nav_monitor, nav.getCurrentDestination().getId());
    }

    @Test
    public void anUnansweredRequestDisconnectsAfterOneSecond() {
        connect();
        drive.setSilent(true);
        AppUtils.sendBytes(read(0x2100, 1), app.getBleService(), "FaultRequest");
        // Nothing at 900 ms, one disconnect by 1200 ms: the timeout falls between the two.
        idle(900);
        assertEquals(0, disconnects());
        idle(300);
        assertEquals(1, disconnects());
        assertEquals(app.getString(R.string.CONNECT_AGAIN), ShadowToast.getTextOfLatestToast());
        assertTrue(replies("FaultRequest").isEmpty());
    }
    @Test
    public void repliesAreReassembledAndMatchedToTheirRequest() {
        connect();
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

        List<Intent> replies = replies("EditedParameterFragment", "FileListFragment", "DriveLabelRequest",
                "LowPressureFragment", "ParamDetailFragment");
        // Seven sends give four replies, in send order: the duplicate DriveLabelRequest is queued
        // once and neither LowPressureFragment request is answered.
        assertEquals(4, replies.size());
        byte[] monitor = replies.get(0).getByteArrayExtra("data");
        assertEquals(29, monitor.length);
        // Byte 2 is the byte count, 24 for 12 registers of 2 bytes; 29 = 3 header bytes + 24 + 2
        // CRC bytes.
        assertEquals(24, monitor[2]);
        assertArrayEquals(new byte[]{0x17, 0x70}, java.util.Arrays.copyOfRange(monitor, 3, 5)); // 01-00 = 6000
        // Seven bytes from offset 3, the first data bytes of the FileListFragment reply, decoded
        // with the default charset.
        assertEquals("01Motor", new String(replies.get(1).getByteArrayExtra("data"), 3, 7));
        assertEquals("DriveLabelRequest", replies.get(2).getStringExtra("requestClass"));
        assertArrayEquals(new byte[]{0x01, 0x0A}, replies.get(3).getByteArrayExtra("requestAdd"));
        // The write's reply echoes the request; only the first six bytes are compared, which
        // leaves the CRC out.
        assertArrayEquals(java.util.Arrays.copyOf(write.encodeLong(), 6), java.util.Arrays.copyOf(replies.get(3).getByteArrayExtra("data"), 6));
        // The write of 0x0064 to 0x010A reached the drive: its register holds 100.
        assertEquals(Integer.valueOf(100), drive.register(0x010A));
        assertTrue(AppGlobals.busyState.getValue());

        AppUtils.sendBytes(read(0x0200, 64), service, "EditedParameterFragment"); // byte count 128: above a signed byte
        idle(1000);
        // 64 registers give a count byte of 128, which is -128 as a signed Java byte; the full
        // reply is 3 + 128 + 2 = 133 bytes.
        assertEquals(133, replies("EditedParameterFragment").get(1).getByteArrayExtra("data").length);
    }
}
