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

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callback.ScreenController;
import app.checksum.CrcFrame;
import app.language.AppGlobals;
import app.model.AppPrefs;
import app.model.Devices;
import app.model.User;
import app.ui.binding.DocCardBinding;
import app.ui.adapter.AppUtils;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/**
 * The connect job through the connect screen (nav_bluetooth, hosted here in a plain nav host whose
 * start page stands for the drive page the user came from), then the link against the stand-in
 * drive: the location-permission rule, the paired list, replies, disconnect, the request timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveLinkTest {
    private static final int PAGE = 1;
    private MyApplication app;
    private SimulatedDrive drive;
    private Host activity;
    private NavController nav;

    /** Stands for an app's host activity: its progress display (ScreenController) does nothing here. */
    public static class Host extends AppCompatActivity implements ScreenController {
        public void refresh() {}
        public void showDialog(String fileName, String content) {}
        public void bindParam(User paramFile) {}
        public void dismiss() {}
        public void showMessage(String title, String message) {}
        public void showProgress(String title, String message) {}
        public void updateProgress(String title, String message) {}
        public void hideProgress() {}
        public void showLoader() {}
        public void setScannerState(boolean scanning) {}
    }

    @Before
    public void openTheDrivePage() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppGlobals.logger = new app.core.services.AppLogger();
        AppGlobals.busyState.setValue(false);
        drive = DriveShadows.install(app);
        AppPrefs.instance = new AppPrefs();
        AppPrefs.preferences = app.getSharedPreferences("prefs", 0);
        AppPrefs.editor = AppPrefs.preferences.edit();
        activity = Robolectric.buildActivity(Host.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavGraph graph = new NavGraph(nav.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination page = nav.getNavigatorProvider().getNavigator(FragmentNavigator.class).createDestination();
        page.setId(PAGE);
        page.setClassName(Fragment.class.getName());
        graph.addDestination(page);
        graph.addDestination(nav.getNavInflater().inflate(R.xml.nav_bluetooth));
        graph.setStartDestination(PAGE);
        nav.setGraph(graph);
        app.bindBleService(); // the drive page's "connect" dialog, OK
        idle(0);
    }

    /** The user opens the connect screen; gives the first row of the scan list, null while empty. */
    private View openConnectScreen() {
        nav.navigate(R.id.bluetoothFragment);
        idle(100);
        RecyclerView list = activity.findViewById(R.id.device_list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    /** ... and taps the drive. */
    private void connect() {
        openConnectScreen().performClick();
        idle(200);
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
        return broadcasts("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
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
        assertEquals(PAGE, nav.getCurrentDestination().getId());
        for (int i = 0; i < 50 && AppPrefs.instance.getPairedDevices().isEmpty(); i++) {
            Thread.sleep(20); // saved off the main thread
        }
        assertEquals(drive.getAddress(), AppPrefs.instance.getPairedDevices().get(0).address);
    }

    @Test
    public void withoutLocationPermissionTheScreenAsksForItBeforeScanning() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(openConnectScreen());
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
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
        AppPrefs.editor.putString("PairedDevices", new Gson().toJson(paired)).commit();
        openConnectScreen();
        activity.findViewById(R.id.paired_devices).performClick();
        idle(100);
        RecyclerView list = activity.findViewById(R.id.device_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(DeviceScanFragment.SCAN_PERIOD + 100);
        assertEquals("VFD out of range " + app.getString(R.string.IS_NOT_DISCOVERABLE), ShadowToast.getTextOfLatestToast());
        assertFalse(AppGlobals.busyState.getValue());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(200);
        assertTrue(AppGlobals.busyState.getValue());
        assertEquals(PAGE, nav.getCurrentDestination().getId());
    }

    @Test
    public void aReadGetsTheDrivesRegisterBackAsABroadcast() {
        connect();
        AppUtils.sendBytes(read(0x2110, 1), app.getBleService(), "DriveLabelRequest");
        idle(200);
        Intent reply = replies().get(0);
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x03, 0x02, 0x20, 0x00}, java.util.Arrays.copyOf(reply.getByteArrayExtra("data"), 5));
        assertArrayEquals(new byte[]{0x21, 0x10}, reply.getByteArrayExtra("requestAdd"));
        assertEquals("DriveLabelRequest", reply.getStringExtra("requestClass"));
        idle(1500); // answered in time: the link stays up
        assertEquals(0, disconnects());
    }

    @Test
    public void disconnectDropsTheLink() {
        connect();
        app.getBleService().disconnectGatt();
        idle(100);
        assertEquals(1, disconnects());
    }

    @Test
    public void anUnansweredRequestDisconnectsAfterOneSecond() {
        connect();
        drive.setSilent(true);
        AppUtils.sendBytes(read(0x2100, 1), app.getBleService(), "FaultRequest");
        idle(900);
        assertEquals(0, disconnects());
        idle(300);
        assertEquals(1, disconnects());
        assertEquals(app.getString(R.string.CONNECT_AGAIN), ShadowToast.getTextOfLatestToast());
        assertTrue(replies().isEmpty());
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
