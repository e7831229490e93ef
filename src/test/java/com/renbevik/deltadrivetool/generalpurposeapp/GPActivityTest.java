/*
 * Drives the general purpose activity under Robolectric through its navigation, its monitor tiles
 * and its control switch, with a simulated drive installed as the Bluetooth peer. Each test calls
 * openGp first, which installs the drive, opens the activity through the host program and hooks a
 * fragment factory that records each fragment class the nav host creates. connect then binds the
 * BLE service and taps the first scan result. setRegister changes the drive's memory directly, and
 * the monitor must pick the change up on its own, so values are awaited rather than read at once.
 * waitFor polls saved preferences for the same reason.
 */
package com.renbevik.deltadrivetool.generalpurposeapp;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.presentation.monitor.MonitorGPFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.checksum.CrcFrame;
import app.language.AppGlobals;
import app.model.AppPrefs;
import host.Program;

/** The gp app as the program opens it (app manager -> nav_gp_app), with the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class GPActivityTest {

    /** Fragment classes asked for. */
    private final List<String> shownClasses = new ArrayList<>();
    /**
     * Assigned by openGp; the tests read drive registers through it and feed it frames.
     */
    private standin.drive.SimulatedDrive drive;
    private GPActivity gp;
    private org.robolectric.android.controller.ActivityController<GPActivity> controller;

    /** The host's polls stop with the activity, before the next test's drive. */
    @org.junit.After
    public void close() {
        // The null check covers a test that failed before openGp assigned the controller; the
        // destroyed check avoids driving an already finished activity through its lifecycle again.
        if (controller != null && !gp.isDestroyed()) controller.pause().stop().destroy();
        // Runs whatever the teardown posted to the main looper, so nothing from this test is left
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GPActivity openGp() {
        // The drive goes in before the activity opens; the returned handle is kept for setRegister
        // and register checks.
        drive = standin.drive.DriveShadows.install(org.robolectric.RuntimeEnvironment.getApplication());
        controller = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
        gp = controller.get();
        NavHostFragment host = (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        // From here on, every fragment the nav host creates passes through this factory, which
        // records its class name in shownClasses and then builds it the default way.
        host.getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                shownClasses.add(className);
                return super.instantiate(classLoader, className);
            }
        });
        // Lets pending navigation run, so the start destination is on screen when openGp returns.
        shadowOf(Looper.getMainLooper()).idle();
        return gp;
    }

    /** The drive's register memory changes (as by its own front panel). */
    private void setRegister(int register, int value) {
        // Worked example: register 0x2104 with value 500 gives value bytes 0x21, 0x04 and extra
        // bytes 0x01, 0xF4; only the low 16 bits of each argument survive the byte casts.
        CrcFrame write = new CrcFrame();
        write.address = 0x06;
        write.value = new byte[]{(byte) (register >> 8), (byte) register};
        write.extra = new byte[]{(byte) (value >> 8), (byte) value};
        // The encoded frame is handed to the drive as if it arrived, so the drive's memory changes
        // without the app writing it.
        drive.answer(write.encodeLong());
    }

    /** The user opens the connect screen and taps the stand-in drive in the scan list. */
    private void connect() {
        ((MyApplication) gp.getApplication()).bindBleService();
        // Lets the service binding complete before the connect screen looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        GPActivity.getNavController(gp).navigate(R.id.bluetoothFragment);
        // 100 ms of looper time lets the scan fill the device list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = gp.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static MonitorGPFragment monitor(GPActivity gp) {
        NavHostFragment host = (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        // The primary navigation fragment is the current destination, so the cast throws unless
        // the monitor is on screen.
        return (MonitorGPFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void waitFor(String key, String expected) throws InterruptedException {
        // Tries up to 100 times, 20 ms apart, about two seconds in all; String.valueOf keeps a
        // null from getString out of the contains call.
        for (int i = 0; i < 100 && !String.valueOf(AppPrefs.preferences.getString(key, "")).contains(expected); i++) Thread.sleep(20);
        assertTrue(AppPrefs.preferences.getString(key, "").contains(expected));
    }

    @Test
    public void tabsAndDrawerReachTheirDestinations() {
        openGp();
        NavController nav = GPActivity.getNavController(gp);
        // The monitor is where the activity starts.
        assertEquals(R.id.nav_monitor, nav.getCurrentDestination().getId());
        BottomNavigationView tabs = gp.findViewById(R.id.bottom_nav_view);
        assertEquals(View.VISIBLE, tabs.getVisibility());

        tabs.setSelectedItemId(R.id.nav_events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_events, nav.getCurrentDestination().getId());
        assertTrue(shownClasses.contains("com.renbevik.deltadrivetool.presentation.events.EventsFragment"));

        // every drawer item opens its destination; the parameter tabs replace the monitor tabs
        NavigationView drawer = gp.findViewById(R.id.nav_view_gp);
        // performIdentifierAction runs the drawer's item handler as a tap would; the assertion
        // message is the item's title, so a failure names the item.
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            MenuItem item = drawer.getMenu().getItem(i);
            drawer.getMenu().performIdentifierAction(item.getItemId(), 0);
            shadowOf(Looper.getMainLooper()).idle();
            // the connect screen is a nested graph: its item opens the graph's start screen
            NavDestination shown = nav.getCurrentDestination();
            // getParent covers an item whose id is a nested graph: the destination shown is then
            // the graph's start screen.
            assertTrue(item.getTitle().toString(), item.getItemId() == shown.getId() || item.getItemId() == shown.getParent().getId());
            // The parameter item swaps the bottom menu; its tab ids differ from the destination
            // ids they open, as the next assertions show.
            if (item.getItemId() == R.id.nav_parameter_gp) {
                assertEquals(gp.getString(R.string.MENU_ALL), tabs.getMenu().getItem(0).getTitle());
                tabs.setSelectedItemId(R.id.nav_favourite_gp);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(R.id.nav_favourite, nav.getCurrentDestination().getId());
                tabs.setSelectedItemId(R.id.nav_edited_gp);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(R.id.nav_edited, nav.getCurrentDestination().getId());
            }
        }
        assertTrue(shownClasses.contains("com.renbevik.deltadrivetool.bleManager.DeviceScanFragment"));
        // Rests on About being the drawer's last item, so the final loop pass leaves the tabs
        // hidden.
        assertEquals(View.GONE, tabs.getVisibility()); // the last item, About, is not a tab screen
    }

    @Test
    public void monitorShowsTheDrivesValuesAndKeepsAnAddedTile() throws Exception {
        openGp();
        connect();
        assertEquals("Connected", gp.connectionState);
        MonitorGPFragment monitor = monitor(gp);
        RecyclerView tiles = gp.findViewById(R.id.dash_recycler);
        // Five tiles are shown before the user adds any.
        assertEquals(5, tiles.getAdapter().getItemCount());

        setRegister(0x2104, 500); // Output Current, 500 x 0.01 A
        TextView current = tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cardValue);
        // The monitor's polling runs on its own threads, so the test waits up to 6 s for tile 2 to
        // show 500 x 0.01 A as 5.00.
        await(() -> current.getText().toString().equals("5.00"), 6000);

        gp.findViewById(R.id.fab).performClick();
        // The FAB opens a dialog listing only tiles not yet on the dashboard.
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        add.getListView().performItemClick(null, 0, 0); // "Motor Speed", the first not shown
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One added tile takes the count from 5 to 6; waitFor then checks that the choice was
        // saved.
        assertEquals(6, MonitorGPFragment.getDashAdapter(monitor).getItemCount());
        waitFor("GPDashBoardParameters", "Motor Speed");
    }

    @Test
    public void controlSwitchHandsTheDriveToTheApp() throws Exception {
        openGp();
        connect();
        Switch control = gp.findViewById(R.id.switch_control);
        // The click does not simply toggle: it asks first, through the monitor's alertDialog,
        // which must exist before confirming.
        control.performClick();
        AlertDialog ask = monitor(gp).alertDialog;
        assertNotNull(ask);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // writes 0x0014/0x0015, reads back
        // Waits until the drive holds 2 in register 0x0015 and the switch shows checked, since the
        // write and read-back run off the main thread.
        await(() -> Integer.valueOf(2).equals(drive.register(0x0015)) && control.isChecked(), 6000);
        assertEquals(gp.getString(R.string.MOBILE_APP), ((TextView) gp.findViewById(R.id.switch_control_text)).getText().toString());
        waitFor("SwitchText", gp.getString(R.string.MOBILE_APP));
        // The same text is checked on screen, in preferences and in the shared repository.
        assertEquals(gp.getString(R.string.MOBILE_APP), AppGlobals.getSharedRepository().getSwitchText());
    }
}
