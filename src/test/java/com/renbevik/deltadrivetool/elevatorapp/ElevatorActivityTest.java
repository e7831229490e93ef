/*
 * Drives the elevator activity end to end under Robolectric. Each test opens it through
 * Program.openApp and, where needed, connects to the SimulatedDrive installed by DriveShadows,
 * then checks fault dialogs, documents, monitor tiles, dashboard card editing, navigation and LED
 * and diff rules. The main looper only moves when idle advances it by hand. Work on other threads
 * gets real time through Thread.sleep loops or await, so each step must wait before it asserts.
 * The opened and drive fields are set by openElevator and read by connect, setAlarm, shown and
 * leave, so openElevator must run first in each test.
 */
package com.renbevik.deltadrivetool.elevatorapp;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.elevator.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import adapters.ParamListAdapter;
import app.language.AppGlobals;
import app.model.AppPrefs;
import host.Program;
import presentation.documents_page.DocumentsFragment_elev;
import presentation.documents_page.DocumentsTest;
import presentation.documents_page.ViewDocFragment_elev;
import presentation.monitor_page.MonitorFragment_elev;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/** The elevator app as the program opens it (app manager -> nav_elevator_app), with the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class ElevatorActivityTest {

    /**
     * Class names passed to the nav host's fragment factory, in call order; duplicates are kept,
     * so a destination opened twice appears twice.
     */
    private final List<String> shownClasses = new ArrayList<>();
    /**
     * Controller of the activity last opened by openElevator; it is null until then, which leave
     * checks.
     */
    private ActivityController<ElevatorActivity> opened;
    /**
     * Set by openElevator; setAlarm feeds frames to it and tests read its registers back.
     */
    private SimulatedDrive drive;

    /** Leaves the app, so the monitor's polls stop before the next test. */
    @After
    public void leave() {
        // Driving the lifecycle to destroy stops the monitor; idle(0) then runs whatever the
        // teardown posted to the main looper.
        if (opened != null) opened.pause().stop().destroy();
        idle(0);
    }

    /**
     * Runs main-looper tasks due within millis of simulated time, so 0 runs only those already
     * due; threads other than the looper are not advanced by this.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<ElevatorActivity> openElevator() {
        // A new SimulatedDrive is installed on each opening, so registers set on an earlier one do
        // not carry over.
        drive = DriveShadows.install(RuntimeEnvironment.getApplication());
        DDFRoomDatabase.instance = null; // a fresh install's database
        AppGlobals.databaseRepos = null;
        ActivityController<ElevatorActivity> controller = Program.openApp(
                com.renbevik.deltadrivetool.R.id.from_support_fragment_to_elevator, ElevatorActivity.class);
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_elevator);
        // The factory is set on the nav host's child manager only after opening, so fragments
        // created before this point are not in shownClasses.
        host.getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                shownClasses.add(className);
                return super.instantiate(classLoader, className);
            }
        });
        // Lets the start destination and anything posted during opening run before the tests look
        // at views.
        idle(0);
        opened = controller;
        return controller;
    }

    /** The user opens the connect screen and taps the stand-in drive in the scan list. */
    private void connect() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The BLE service is bound before navigating, and idle(0) lets the callbacks of the
        // binding run.
        app.bindBleService();
        idle(0);
        ElevatorActivity activity = opened.get();
        ElevatorActivity.getNavController(activity).navigate(R.id.bluetoothFragment);
        // 100 ms of looper time lets the scan list fill; without it position 0 has no view holder
        // and the click below throws a NullPointerException.
        idle(100);
        RecyclerView list = activity.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        // Position 0 is taken to be the simulated drive.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
        // busyState is true once the connection is made, and the tests depend on it here rather
        // than later.
        assertTrue(AppGlobals.busyState.getValue());
    }

    /** Lets the monitor's polls (500 ms, on their own threads) go out and the drive answer them. */
    private static void poll() throws InterruptedException {
        // Twelve rounds of a 60 ms real sleep plus 100 ms of looper time give 720 ms of wall time
        // and 1.2 s of looper time, enough for at least two 500 ms polls and their answers to be
        // posted back.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(60);
            idle(100);
        }
    }

    /**
     * The tile must be laid out, or its view holder is null and this throws.
     */
    private static String value(RecyclerView tiles, int position) {
        return ((TextView) tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardValue)).getText().toString();
    }

    private static List<String> names(ParamListAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Names follow the view model's list order, which is the tile order the assertions
        // compare.
        for (app.model.Parameter p : adapter.viewModel.getParamList()) names.add(p.paramName);
        return names;
    }

    /** The drive's alarm register changes (high byte warning, low byte error). */
    private void setAlarm(int value) {
        // The frame has the layout TuningTest.preset builds by hand: 0xFF, function 0x06, register
        // 0x2100, then the high and low bytes of value, passed through withCrc. For 0x0007 those
        // bytes are 0x00 and 0x07: no warning, error 7.
        drive.answer(SimulatedDrive.Companion.withCrc(new byte[]{(byte) 0xFF, 0x06, 0x21, 0x00, (byte) (value >> 8), (byte) value}));
    }

    @Test
    public void connectingLoadsTheDefaultDdfAndAnErrorShowsItsTextResetClearsItAndDetailsOpensEvents() throws Exception {
        ElevatorActivity elevator = openElevator().get();
        connect();
        // label, QIP, download (fails: no host is reached), default DDF, tables
        await(() -> elevator.ddfReady, 10000);
        // Both the activity and the shared repository must hold the QIP kept in the drive's
        // memory.
        assertEquals(standin.drive.DriveMemory.INSTANCE.getQip(), elevator.currentQip);
        assertEquals(elevator.currentQip, AppGlobals.getSharedRepository().getQipCode());
        assertEquals(6, MainActivity.pendingDownloads.size());
        assertEquals(3, MainActivity.installedModules.size());
        assertTrue(elevator.ddfFile(elevator.currentQip).exists()); // kept as this QIP's previous DDF
        // The await waits for a dialog that contains FaultName, so an earlier dialog without that
        // view is not taken for the fault dialog.
        setAlarm(0x0007);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.FaultName) != null, 10000);
        AlertDialog fault = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ovA : Over voltage during acceleration", ((TextView) fault.findViewById(R.id.FaultName)).getText().toString());
        assertEquals("DC bus voltage exceeded its limit during acceleration.",
                ((TextView) fault.findViewById(R.id.fault_description)).getText().toString());
        // A fault also puts a badge on the events tab.
        assertTrue(elevator.<BottomNavigationView>findViewById(R.id.bottom_nav_view).getBadge(R.id.nav_events) != null);
        fault.findViewById(R.id.dialogResetBtn).performClick();
        idle(300);
        // Reset writes 2 to the drive's register 0x2002; the 300 ms of looper time lets that write
        // reach the drive.
        assertEquals(Integer.valueOf(2), drive.register(0x2002));

        setAlarm(0x0001); // the next fault: Details opens the events page
        // The dialog must differ from the first, reset one and must offer a Details button.
        await(() -> ShadowDialog.getLatestDialog() != fault && ShadowDialog.getLatestDialog().findViewById(R.id.dialogDetailsBtn) != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogDetailsBtn).performClick();
        idle(300);
        assertEquals(R.id.nav_events, ElevatorActivity.getNavController(elevator).getCurrentDestination().getId());
        // the action the page opens its Active group for
        assertEquals("Detail", ((com.renbevik.deltadrivetool.presentation.events.EventsFragment) shown()).getActionName());
    }

    /**
     * The nav host's primary navigation fragment is the destination now shown; callers cast it to
     * the page type they expect.
     */
    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) opened.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_elevator);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void aUserManualInTheElevatorDocumentsFolderOpensInTheViewer() throws Exception {
        ElevatorActivity elevator = openElevator().get();
        // The file is placed where the documents page finds the English elevator user manual,
        // under the app folder.
        File manual = new File(AppGlobals.getFolderName(), "Elevator/DocumentsBackup/UserManual/Elevator/English/Elevator-UserManual.pdf");
        manual.getParentFile().mkdirs();
        Files.write(manual.toPath(), DocumentsTest.pdf());
        elevator.onOptionsItemSelected(new RoboMenuItem(R.id.nav_doc_list));
        idle(0);
        ExpandableListView list = ((DocumentsFragment_elev) shown()).listView;
        // The first group heading is the Elevator folder.
        assertEquals("Elevator", ((TextView) list.getChildAt(0).findViewById(R.id.level1Title)).getText().toString());
        // englishRow picks the English manual's row; its view icon opens the viewer page.
        DocumentsTest.englishRow(list).findViewById(R.id.view_fileUM_eng).performClick();
        idle(0);
        ViewDocFragment_elev viewer = (ViewDocFragment_elev) shown();
        // Rendering is awaited for up to 10 s until the viewer reports two pages for the written
        // PDF.
        await(() -> viewer.pdfView.getPageCount() == 2, 10000);
        assertEquals(R.id.nav_view_doc, ElevatorActivity.getNavController(elevator).getCurrentDestination().getId());
    }

    @Test
    public void monitorShowsTheDrivesValues() throws Exception {
        ElevatorActivity elevator = openElevator().get();
        connect();
        assertEquals("Connected", elevator.connectionState);
        RecyclerView tiles = elevator.findViewById(R.id.dash_recycler);
        // The default dashboard has seven tiles, at indices 0 to 6.
        assertEquals(7, tiles.getAdapter().getItemCount());
        poll();
        assertEquals(0x20, elevator.driveModel); // the drive label, read by the host
        assertEquals("50.00", value(tiles, 0)); // 0x2102 = 5000 x 0.01 Hz
        assertEquals("380.0", value(tiles, 3)); // 0x2106 = 3800 x 0.1 V
    }

    @Test
    public void cardsAreAddedReplacedMovedAndTheOrderIsKept() throws Exception {
        ActivityController<ElevatorActivity> controller = openElevator();
        ElevatorActivity elevator = controller.get();
        NavHostFragment host = (NavHostFragment) elevator.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_elevator);
        MonitorFragment_elev monitor = (MonitorFragment_elev) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ParamListAdapter adapter = MonitorFragment_elev.getDashAdapter(monitor);

        // The floating button opens a dialog that lists parameters not yet on the dashboard.
        elevator.findViewById(R.id.fab).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        add.getListView().performItemClick(null, 0, 0); // "DC BUS Voltage", the first not shown
        // Confirming appends the choice after the seven default tiles, so it lands at index 7.
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("DC BUS Voltage", names(adapter).get(7));

        RecyclerView tiles = elevator.findViewById(R.id.dash_recycler);
        // onItemClick is called directly to show the tile's overlay, which holds the replace
        // button.
        monitor.onItemClick(tiles.findViewHolderForAdapterPosition(0).itemView, 0); // long press: the overlay
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_replace).performClick();
        AlertDialog replace = (AlertDialog) ShadowDialog.getLatestDialog();
        replace.getListView().performItemClick(null, 0, 0); // "Current Step Number"
        // Picking an item applies the replacement without a confirm button, so the new parameter
        // takes index 0.
        idle(0);
        assertEquals("Current Step Number", names(adapter).get(0));

        // Moving index 0 to 2 shifts the next two up: Current Step Number, Output Frequency,
        // Output Current becomes Output Frequency, Output Current, Current Step Number.
        adapter.isSame(0, 2); // a drag from the first place to the third
        assertEquals(List.of("Output Frequency", "Output Current", "Current Step Number"), names(adapter).subList(0, 3));
        // Polls the stored dashboard string at most 100 times, 20 ms apart (about 2 s), until the
        // names appear in the new order. The loop asserts nothing itself, so if the time runs out
        // the checks after the reopen fail instead.
        for (int i = 0; i < 100 && !AppPrefs.preferences.getString("ElevatorDashBoardParameters", "").matches(".*Output Current.*Current Step Number.*DC BUS.*"); i++) Thread.sleep(20);

        // The first activity is destroyed and a new one is opened. openElevator replaces opened
        // and drive but leaves preferences alone, so the dashboard has to come back from them.
        controller.pause().stop().destroy();
        ElevatorActivity again = openElevator().get();
        host = (NavHostFragment) again.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_elevator);
        monitor = (MonitorFragment_elev) host.getChildFragmentManager().getPrimaryNavigationFragment();
        List<String> kept = names(MonitorFragment_elev.getDashAdapter(monitor));
        // Both the dragged order and the card added at index 7 must survive the reopen.
        assertEquals(List.of("Output Frequency", "Output Current", "Current Step Number"), kept.subList(0, 3));
        assertEquals("DC BUS Voltage", kept.get(7));
    }

    @Test
    public void tabsAndOptionsMenuReachTheirDestinations() {
        ElevatorActivity elevator = openElevator().get();
        NavController nav = ElevatorActivity.getNavController(elevator);
        assertEquals(R.id.nav_monitor, nav.getCurrentDestination().getId());
        BottomNavigationView tabs = elevator.findViewById(R.id.bottom_nav_view);
        tabs.setSelectedItemId(R.id.nav_events);
        idle(0);
        assertEquals(R.id.nav_events, nav.getCurrentDestination().getId());

        // Each option is opened in turn; nav_monitor comes last, so the tabs that the hub page
        // hides are shown again by the end.
        int[] options = {R.id.nav_parameter_elev, R.id.nav_obleBex, R.id.nav_device_info, R.id.nav_file_list,
                R.id.nav_report_list, R.id.nav_trend, R.id.nav_doc_list, R.id.nav_settings, R.id.nav_help,
                R.id.nav_about, R.id.bluetoothFragment, R.id.nav_monitor};
        for (int id : options) {
            elevator.onOptionsItemSelected(new RoboMenuItem(id));
            idle(0);
            // the connect screen is a nested graph: its item opens the graph's start screen
            androidx.navigation.NavDestination shown = nav.getCurrentDestination();
            // The resource entry name labels a failing assertion with the option that missed.
            assertTrue(elevator.getResources().getResourceEntryName(id), id == shown.getId() || id == shown.getParent().getId());
            if (id == R.id.nav_parameter_elev) {
                // On the parameter page the bottom tabs change: the first tab reads MENU_ALL, and
                // the favourite and edited tabs lead to nav_favourite and nav_edited.
                assertEquals(elevator.getString(R.string.MENU_ALL), tabs.getMenu().getItem(0).getTitle());
                tabs.setSelectedItemId(R.id.nav_favourite_elv);
                idle(0);
                assertEquals(R.id.nav_favourite, nav.getCurrentDestination().getId());
                tabs.setSelectedItemId(R.id.nav_edited_elv);
                idle(0);
                assertEquals(R.id.nav_edited, nav.getCurrentDestination().getId());
            }
            // The hub page hides the bottom tabs.
            if (id == R.id.nav_obleBex) assertEquals(View.GONE, tabs.getVisibility());
        }
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // These names show that the hub and the device scan fragments were created through the nav
        // host.
        assertTrue(shownClasses.contains("presentation.oblebex_page.OblebexFragment_elev"));
        assertTrue(shownClasses.contains("com.renbevik.deltadrivetool.bleManager.DeviceScanFragment"));
    }

    /** Rules under the cards: the LED word as 6 bits, the diff payloads, the reset on disconnect. */
    @Test
    public void ledWordDiffPayloadsAndDisconnectReset() throws Exception {
        ElevatorActivity elevator = openElevator().get();
        connect();
        poll();
        RecyclerView tiles = elevator.findViewById(R.id.dash_recycler);
        ParamListAdapter adapter = (ParamListAdapter) tiles.getAdapter();
        // Index 6 is the LED Indicators tile.
        app.model.Parameter led = adapter.viewModel.getParam(6);
        assertEquals("000001", led.setValue); // 0x2101 = 0x0001

        app.model.Parameter before = new app.model.Parameter(15, "LED Indicators", "0x2101", 1.0, "", "000001", false);
        app.model.Parameter after = new app.model.Parameter(15, "LED Indicators", "0x2101", 1.0, "", "110011", false);
        // An old and a new item at position 0 that differ only in setValue give a Bundle payload
        // whose ledValue is the new six-digit value; equal items give no payload.
        app.diff.SettingsDiffCallback diff = new app.diff.SettingsDiffCallback(List.of(before), List.of(after));
        assertEquals("110011", ((android.os.Bundle) diff.getChangePayload(0, 0)).getString("ledValue"));
        assertEquals(null, new app.diff.SettingsDiffCallback(List.of(before), List.of(before)).getChangePayload(0, 0));

        // Disconnect asks first; the positive button confirms it.
        elevator.onOptionsItemSelected(new RoboMenuItem(R.id.elev_disconnect));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals("Disconnected", elevator.connectionState);
        // After disconnect the tiles show "..." in place of values.
        assertEquals("...", value(tiles, 1));
        // led is the object read before disconnect, so its value was reset in place to all zeros.
        assertEquals("000000", led.setValue);
    }
}
