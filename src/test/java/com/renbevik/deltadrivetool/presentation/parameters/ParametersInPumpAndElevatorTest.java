/*
 * Runs the device information screen under the pump and the elevator activities. Each test opens
 * its app through Program.openApp, binds the BLE service and picks the first scanned device on the
 * connect screen. It waits for ddfReady and then hands the screen's list to ParametersTest's
 * shared device information check. The two apps differ only in the navigation action, the activity
 * class and the nav host id, which are passed down as parameters. Static database, repository and
 * module state is cleared before and after each test.
 */
package com.renbevik.deltadrivetool.presentation.parameters;

import static host.Program.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.language.AppGlobals;
import host.Program;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/** Device information (J15) under the pump and elevator apps, each host's own list, with the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class ParametersInPumpAndElevatorTest {
    private ActivityController<? extends AppCompatActivity> controller;
    private SimulatedDrive drive;

    @Before
    public void start() {
        AppGlobals.logger = new app.core.services.AppLogger();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both statics are cleared so this test builds its database and repositories from scratch.
        DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
        // The returned drive is the one the installed shadows talk to.
        drive = DriveShadows.install(RuntimeEnvironment.getApplication());
        // Replies arrive 5 ms late, which is why the tests advance the looper and poll with await
        // instead of reading results at once.
        drive.setReplyDelayMillis(5);
    }

    @After
    public void close() {
        // The lifecycle steps run in order. The idle that follows then runs whatever the teardown
        // posted to the main looper.
        if (controller != null) controller.pause().stop().destroy();
        idle(0);
        MainActivity.pendingDownloads = new java.util.ArrayList<>();
        MainActivity.installedModules = new java.util.ArrayList<>();
        AppGlobals.databaseRepos = null;
        DDFRoomDatabase.instance = null;
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; 0 runs only the
     * tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** App manager -> the app's activity, then the connect screen's scan list. */
    private <A extends AppCompatActivity> A openConnected(int action, Class<A> activityClass, int hostId) {
        ActivityController<A> opened = Program.openApp(action, activityClass);
        controller = opened;
        A activity = opened.get();
        ((MyApplication) activity.getApplication()).bindBleService();
        idle(0);
        host(activity, hostId).getNavController().navigate(R.id.bluetoothFragment);
        idle(100);
        RecyclerView devices = activity.findViewById(R.id.device_list);
        // Clicking the first scanned device starts the connection. The 300 ms idle lets the first
        // delayed replies be handled.
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
        // Leaves the connect screen and returns to the screen that was shown before it.
        host(activity, hostId).getNavController().popBackStack();
        idle(100);
        return activity;
    }

    private static NavHostFragment host(AppCompatActivity activity, int hostId) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(hostId);
    }

    /** The host's device information list shows the drive's values; "Reading device information" closes. */
    private static void deviceInformation(AppCompatActivity activity, int hostId) throws InterruptedException {
        host(activity, hostId).getNavController().navigate(R.id.nav_device_info);
        idle(100);
        // The device information fragment is the nav host's primary navigation fragment, so the
        // list is looked up through the host's child fragment manager.
        ParametersTest.awaitTheDrivesDeviceInformation(host(activity, hostId).getChildFragmentManager()
                .getPrimaryNavigationFragment().requireView().findViewById(R.id.device_info_rv));
        // No dialog may still be showing, which means the progress dialog has closed once the
        // values arrived.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void pumpDeviceInformationShowsTheDrivesValues() throws Exception {
        PumpActivity pump = openConnected(R.id.from_support_fragment_to_pump, PumpActivity.class, R.id.nav_host_fragment_pump);
        // Device information is opened only after the drive's DDF has loaded, waiting up to 30
        // seconds.
        await(() -> pump.ddfReady, 30000);
        deviceInformation(pump, R.id.nav_host_fragment_pump);
    }

    @Test
    public void elevatorDeviceInformationShowsTheDrivesValues() throws Exception {
        ElevatorActivity elevator = openConnected(R.id.from_support_fragment_to_elevator, ElevatorActivity.class, R.id.nav_host_fragment_elevator);
        await(() -> elevator.ddfReady, 30000);
        deviceInformation(elevator, R.id.nav_host_fragment_elevator);
    }
}
