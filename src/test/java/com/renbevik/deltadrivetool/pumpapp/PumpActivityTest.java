/*
 * Runs PumpActivity under Robolectric against a simulated drive and checks what its screens show
 * and what they write to the drive. start() resets the static app state, preferences and database
 * before each test. addAndOpenPump() walks the app manager's add flow, and
 * openPumpWithoutTutorial() then reopens the activity with the tutorial flag off. connect() binds
 * the BLE service and taps the first scan row; after that, setRegister() changes the drive's
 * memory and drive.getRequests() shows what the screens asked for. Waits mix real sleeps with
 * looper time through Program.await, because drive replies and loaders come from real threads, and
 * close() stops the activity so its poll threads end with the test.
 */
package com.renbevik.deltadrivetool.pumpapp;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.pump.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.checksum.CrcFrame;
import app.language.AppGlobals;
import app.data.dao.ParamDaoImpl;
import app.data.entity.ParamItem;
import app.model.AppPrefs;
import app.model.DdfRepository;
import presentation.dashboard_page.CircularProgressView;
import presentation.documents_page.DocumentsFragment_pump;
import presentation.documents_page.DocumentsTest;
import presentation.documents_page.ViewDocFragment_pump;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/**
 * The pump app as the program opens it (app manager: add pump -> PumpActivity), connected to the
 * stand-in drive: dashboard, I/O status, alarm poll, tabs and drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class PumpActivityTest {
    /**
     * Holds the class names the pump's nav host builds through the counting factory set in open().
     * A fragment created before that factory is set is not recorded.
     */
    private final List<String> shownClasses = new ArrayList<>();
    private MyApplication app;
    private SimulatedDrive drive;
    private PumpActivity pump;
    private ActivityController<PumpActivity> controller;

    @Before
    public void start() {
        // Runs each AsyncTask's background work inline on the calling thread, so its result is in
        // as soon as the task starts instead of waiting on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppGlobals.logger = new app.core.services.AppLogger();
        // Static state outlives a test in the same JVM, so the busy flag and the last message are
        // set back before anything reads them.
        AppGlobals.busyState.setValue(false);
        AppGlobals.lastMessage = "";
        // Installed before any activity starts, so the app's Bluetooth layer talks to this drive
        // from the first connect.
        drive = DriveShadows.install(app);
        AppPrefs.instance = new AppPrefs();
        // Uses a preference file of its own, apart from the other test class's. The instance and
        // editor are rebuilt on it so nothing from an earlier test is read.
        AppPrefs.preferences = app.getSharedPreferences("pump_test", 0);
        AppPrefs.editor = AppPrefs.preferences.edit();
        // With an empty installed-apps list, the app manager starts with no apps, so adding the
        // pump takes its add path every time.
        AppPrefs.instance.saveInstalledApps(new ArrayList<>());
        com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase.instance = null; // a fresh install's database
    }

    /** The screens' poll threads stop with the activity, before the next test's drive. */
    @After
    public void close() {
        // reopen() calls this too, so the activity may already be destroyed when JUnit calls it.
        // The check keeps a destroyed controller from being driven through pause, stop and destroy
        // a second time.
        if (controller != null && !pump.isDestroyed()) controller.pause().stop().destroy();
        // Runs the callbacks posted by the teardown before the next test begins.
        idle(0);
        // ioFunctionsShowTheirDescriptionLabels sets a repository here, and clearing it keeps it
        // out of the next test. It also means any repository must be set after a reopen, not
        // before.
        AppGlobals.databaseRepos = null;
    }

    /**
     * Advances the paused main looper by the given time and runs everything due by then; 0 runs
     * only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** App manager: FAB, Pump, OK (Play's install stand-in installs the module, then it opens). */
    private PumpActivity addAndOpenPump() {
        // Builds a fresh app manager each time; setup() takes it through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        NavHostFragment manager = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(com.renbevik.deltadrivetool.R.id.nav_host_fragment);
        // The app manager's current screen holds the FAB. Its click opens the app picker, which is
        // then read back as the latest dialog.
        manager.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(com.renbevik.deltadrivetool.R.id.fab).performClick();
        idle(0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(com.renbevik.deltadrivetool.R.id.pump).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of looper time lets the install step finish and the app manager start
        // PumpActivity; Program.started waits the same amount.
        idle(1000);
        // The intent the app manager started is replayed into a new activity, so the pump opens
        // with whatever extras the app manager gave it.
        return open(shadowOf(main).getNextStartedActivity());
    }

    private PumpActivity open(Intent intent) {
        // Fails early if the app manager started anything other than PumpActivity.
        assertEquals(PumpActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PumpActivity.class, intent).setup();
        pump = controller.get();
        NavHostFragment host = (NavHostFragment) pump.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_pump);
        // The factory is set after setup(), so the start destination's fragment is already built
        // and only screens reached later land in shownClasses.
        host.getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                shownClasses.add(className);
                return super.instantiate(classLoader, className);
            }
        });
        // Lets the fragment transactions posted during setup() run before the test looks at the
        // views.
        idle(0);
        return pump;
    }

    private PumpActivity openPumpWithoutTutorial() {
        addAndOpenPump();
        // Committed at once, so the reopened activity reads the flag as off when it is created.
        // The activity from the first open is the one closed right after.
        AppPrefs.editor.putBoolean("OverlayStatus", false).commit();
        return reopen();
    }

    /** The app closed and opened again. */
    private PumpActivity reopen() {
        close();
        // A plain intent without the app manager's extras, as a relaunch would give; open() still
        // checks its component.
        return open(new Intent(app, PumpActivity.class));
    }

    /** The user opens the connect screen and taps the stand-in drive in the scan list. */
    private void connect() {
        // The service must be bound before the connect screen opens, because that screen scans
        // through it.
        app.bindBleService();
        idle(0);
        PumpActivity.getNavControllerOf(pump).navigate(R.id.bluetoothFragment);
        idle(100);
        RecyclerView list = pump.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        // Taps the first row of the scan list; the test relies on the simulated drive being listed
        // there.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Allows 300 ms of looper time for the connection callbacks; the assertion below then
        // checks the state the activity keeps.
        idle(300);
        assertEquals("Connected", pump.connectionState);
    }

    /** The drive's register memory changes (as by its own front panel). */
    private void setRegister(int register, int value) {
        // Builds the same write frame the app would send and hands it to the drive as if received,
        // so the drive's register memory changes without going through the app. For
        // setRegister(0x2100, 7), value is {0x21, 0x00} and extra is {0x00, 0x07}, high byte
        // first; the byte casts keep only the low 16 bits of each argument.
        CrcFrame write = new CrcFrame();
        write.address = 0x06;
        write.value = new byte[]{(byte) (register >> 8), (byte) register};
        write.extra = new byte[]{(byte) (value >> 8), (byte) value};
        drive.answer(write.encodeLong());
    }

    private String text(int id) {
        return ((TextView) pump.findViewById(id)).getText().toString();
    }

    // ---- the jobs -------------------------------------------------------------------------------

    @Test
    public void dashboardPollsTheDriveAndShowsItsGauges() throws Exception {
        openPumpWithoutTutorial();
        // Before any connection, the gauge at progress4 already shows its label "4", read from the
        // text view inside the CircularProgressView.
        assertEquals("4", ((TextView) ((CircularProgressView) pump.findViewById(R.id.progress4)).findViewById(R.id.progressBar_id)).getText().toString());
        connect();
        // the dashboard's register addresses are blanked in the code: its polls read register 0x0000
        await(() -> new ArrayList<>(drive.getRequests()).stream().anyMatch(r -> r[1] == 3 && r[2] == 0 && r[3] == 0), 6000);
        // a pause without a stop (a window over the dashboard): the polls start again on resume
        controller.pause();
        // The request list is copied before streaming because the drive's thread may add to it
        // meanwhile. A poll is matched by byte 1 equal to 3 and both register bytes equal to zero.
        long paused = new ArrayList<>(drive.getRequests()).stream().filter(r -> r[1] == 3 && r[2] == 0 && r[3] == 0).count();
        controller.resume();
        // More than three new reads after resume shows the poll really started again, not just
        // that a read already under way finished.
        await(() -> new ArrayList<>(drive.getRequests()).stream().filter(r -> r[1] == 3 && r[2] == 0 && r[3] == 0).count() > paused + 3, 6000);

        Button more = pump.findViewById(R.id.button_more);
        more.performClick();
        // The more button toggles the temperature block: the first click shows it and the second
        // hides it.
        assertEquals(View.VISIBLE, pump.findViewById(R.id.temperatureLayout).getVisibility());
        more.performClick();
        assertEquals(View.GONE, pump.findViewById(R.id.temperatureLayout).getVisibility());

        // Drops the GATT link from the service side. Afterwards the activity's state reads
        // "Disconnected" and the set-pressure text falls back to "0".
        app.getBleService().disconnectGatt();
        idle(100);
        assertEquals("Disconnected", pump.connectionState);
        assertEquals("0", text(R.id.txt_setPressure));
    }

    @Test
    public void ioPageShowsTheDrivesInputsAndOutputs() throws Exception {
        openPumpWithoutTutorial();
        BottomNavigationView tabs = pump.findViewById(R.id.bottom_nav_view);
        // The I/O tab is chosen before connecting, so the page is already showing when the first
        // values arrive.
        tabs.setSelectedItemId(R.id.nav_io);
        idle(0);
        assertEquals(R.id.nav_io, PumpActivity.getNavControllerOf(pump).getCurrentDestination().getId());
        connect();
        // 0x2210 = 0x0003: DI1 and DI2 on; 0x220B/0x220C = 31/29; DI1's function 0x0201 = 0
        await(() -> pump.findViewById(R.id.digitalInput1led).isSelected() && pump.findViewById(R.id.digitalInput2led).isSelected()
                && text(R.id.analogInputStatus).equals("31") && text(R.id.analogInput2Status).equals("29")
                && text(R.id.digitalInput1Value).equals("0"), 6000);
        // DI3's LED stays off because 0x0003 is binary 011, which sets only the two lowest bits.
        assertFalse(pump.findViewById(R.id.digitalInput3led).isSelected());
        // The latest dialog is the progress dialog the I/O page opened while reading; it must be
        // closed once the values are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "Retrieving Values for IO..." closed
    }

    @Test
    public void connectingLoadsTheDefaultDdfAndAnActiveFaultOpensTheDialogAndResetClearsIt() throws Exception {
        openPumpWithoutTutorial();
        connect();
        // label, QIP, download (fails: no host is reached), default DDF, tables: real threads and looper time
        await(() -> pump.ddfReady, 6000); // the alarm poll starts once the DDF's error table is loaded
        // The QIP read from the drive must end up stored in the shared repository.
        assertEquals(standin.drive.DriveMemory.INSTANCE.getQip(), AppGlobals.getSharedRepository().getQipCode());
        assertEquals(6, MainActivity.pendingDownloads.size());
        assertEquals(3, MainActivity.installedModules.size());
        assertTrue(pump.ddfFile(pump.deviceName).exists()); // kept as this drive's previous DDF
        assertEquals(0x20, pump.driveModel);
        // Puts 0x0007 in register 0x2100, as if the drive had tripped by itself; the alarm poll
        // then opens the fault dialog.
        setRegister(0x2100, 0x0007);
        // Waits on the FaultName view rather than on any dialog, because other dialogs can be the
        // latest while the DDF loads.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.FaultName) != null, 6000);
        AlertDialog fault = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(fault.isShowing());
        // the pump's title splits the DDF name at a line break only: " : " and the whole name
        assertEquals(" : Over voltage during acceleration (ovA)",
                ((TextView) fault.findViewById(R.id.FaultName)).getText().toString());
        BottomNavigationView tabs = pump.findViewById(R.id.bottom_nav_view);
        // A badge on the events tab marks the active fault.
        assertNotNull(tabs.getBadge(R.id.nav_events));

        fault.findViewById(R.id.dialogResetBtn).performClick();
        idle(300);
        // The reset button must write 2 to register 0x2002 on the drive.
        assertEquals(Integer.valueOf(2), drive.register(0x2002));
        idle(3000); // the alarm poll goes on: the fault is gone and no dialog comes back
        // Checks every dialog shown during the test, not only the latest, so no earlier dialog may
        // still be up.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void tabsAndDrawerReachTheirDestinations() {
        openPumpWithoutTutorial();
        NavController nav = PumpActivity.getNavControllerOf(pump);
        // The activity starts on the VFD dashboard, and each tab then becomes the current
        // destination in turn.
        assertEquals(R.id.nav_vfd, nav.getCurrentDestination().getId());
        BottomNavigationView tabs = pump.findViewById(R.id.bottom_nav_view);
        tabs.setSelectedItemId(R.id.nav_events);
        idle(0);
        assertEquals(R.id.nav_events, nav.getCurrentDestination().getId());
        tabs.setSelectedItemId(R.id.nav_io);
        idle(0);
        assertEquals(R.id.nav_io, nav.getCurrentDestination().getId());
        tabs.setSelectedItemId(R.id.nav_vfd);
        idle(0);
        assertEquals(R.id.nav_vfd, nav.getCurrentDestination().getId());

        // the menu button opens the drawer on the monitor pages; every item opens its destination
        Toolbar toolbar = pump.findViewById(R.id.toolbar);
        DrawerLayout drawerLayout = pump.findViewById(R.id.drawer_layout);
        // Takes child index 3 as the toolbar's navigation button. This depends on the toolbar's
        // child order and breaks if views are added before it.
        toolbar.getChildAt(3).performClick();
        // opened() steps the slide by hand, because without drawing the drawer never settles on
        // its own.
        assertTrue(opened(drawerLayout));
        NavigationView drawer = pump.findViewById(R.id.nav_view_pump);
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            MenuItem item = drawer.getMenu().getItem(i);
            // performIdentifierAction with flag 0 runs the item's action as a tap would, through
            // the NavigationView's listener.
            drawer.getMenu().performIdentifierAction(item.getItemId(), 0);
            idle(0);
            // the connect screen is a nested graph: its item opens the graph's start screen
            androidx.navigation.NavDestination shown = nav.getCurrentDestination();
            // The item title is the assertion message, so a failure names the item. An item
            // matches its own screen or, for a nested graph, the shown screen's parent graph.
            assertTrue(item.getTitle().toString(), item.getItemId() == shown.getId() || item.getItemId() == shown.getParent().getId());
            if (item.getItemId() == R.id.nav_parameter_pump) {
                // On the parameter page the bottom tabs switch to the parameter set, whose first
                // tab reads MENU_ALL. The favourite and edited tabs then map to their own
                // destinations.
                assertEquals(pump.getString(R.string.MENU_ALL), tabs.getMenu().getItem(0).getTitle());
                tabs.setSelectedItemId(R.id.nav_favourite_pump);
                idle(0);
                assertEquals(R.id.nav_favourite, nav.getCurrentDestination().getId());
                tabs.setSelectedItemId(R.id.nav_edited_pump);
                idle(0);
                assertEquals(R.id.nav_edited, nav.getCurrentDestination().getId());
            }
        }
        // Only fragments built after open() set its factory appear in the list, so this shows the
        // settings page was built through navigation.
        assertTrue(shownClasses.contains("presentation.pump_function_page.PumpSettingsFragment"));
        // The loop ends on the drawer's last item, and after it the bottom tabs are hidden.
        assertEquals(View.GONE, tabs.getVisibility()); // About is not a tab screen
        // Picking a drawer item also closes the drawer.
        assertFalse(opened(drawerLayout));
        toolbar.getChildAt(3).performClick(); // elsewhere the menu button goes back
        idle(0);
        // The same toolbar button now navigates back, leaving About.
        assertFalse(nav.getCurrentDestination().getId() == R.id.nav_about);
    }

    /** Picks a drawer entry as the user does; returns the screen shown. */
    private Fragment drawer(int item) {
        // The type witness gives findViewById's generic result as a NavigationView, so getMenu can
        // be called directly.
        pump.<NavigationView>findViewById(R.id.nav_view_pump).getMenu().performIdentifierAction(item, 0);
        idle(0);
        return shown();
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) pump.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_pump);
        // The nav host's primary navigation fragment is the one for the current destination.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void factoryResetWritesTheResetRegister() throws Exception {
        openPumpWithoutTutorial();
        connect();
        drawer(R.id.nav_settings);
        ListView rows = pump.findViewById(R.id.setting_list);
        assertEquals(4, rows.getCount()); // the 4th row, factory settings, is the pump's only
        // Passes position 3 and id 3 to the list's item click listener, as a tap on the fourth row
        // would.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's OK must write 0x000A to register 0x0002. await polls the drive's
        // memory until it holds that value.
        await(() -> Integer.valueOf(0x000A).equals(drive.register(0x0002)), 6000);
        await(() -> !ShadowDialog.getLatestDialog().isShowing(), 6000); // the echo closes "Resetting the drive..."
    }

    @Test
    public void aUserManualInThePumpDocumentsFolderOpensInTheViewer() throws Exception {
        openPumpWithoutTutorial();
        // This is the path the pump's documents page checks under the app folder. Writing the file
        // before the page opens makes the manual count as present.
        File manual = new File(AppGlobals.getFolderName(), "Pump/DocumentsBackup/UserManual/Pump/English/Pump-UserManual.pdf");
        manual.getParentFile().mkdirs();
        Files.write(manual.toPath(), DocumentsTest.pdf());
        // drawer() returns the shown fragment, so its list is reached without a view lookup.
        ExpandableListView list = ((DocumentsFragment_pump) drawer(R.id.nav_doc_list)).listView;
        assertEquals("Pump", ((TextView) list.getChildAt(0).findViewById(R.id.level1Title)).getText().toString());
        // englishRow() expands the first group and the English row; the view button then opens the
        // viewer.
        DocumentsTest.englishRow(list).findViewById(R.id.view_fileUM_eng).performClick();
        idle(0);
        ViewDocFragment_pump viewer = (ViewDocFragment_pump) shown();
        // pdf() has two pages, so a count of 2 shows the file was parsed. The viewer loads off the
        // main thread, hence the wait.
        await(() -> viewer.pdfView.getPageCount() == 2, 6000);
        assertEquals(R.id.nav_view_doc, PumpActivity.getNavControllerOf(pump).getCurrentDestination().getId());
    }

    /** The drawer slides open (nothing draws here, so its slide is stepped by hand). */
    private static boolean opened(DrawerLayout drawerLayout) {
        // Twenty steps of 50 ms give one second of looper time. Each computeScroll moves the
        // drawer one step further through its settle animation.
        for (int i = 0; i < 20; i++) {
            idle(50);
            drawerLayout.computeScroll();
        }
        // START is the side the pump's drawer opens from.
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    // ---- the rules the pages rest on ------------------------------------------------------------

    /** A function register shows the label its DDF parameter's option list gives the value. */
    @Test
    public void ioFunctionsShowTheirDescriptionLabels() throws Exception {
        // The repository is built before the activity opens and handed over once it is up.
        DdfRepository repository = new DdfRepository(app);
        // The DAO insert runs on its own thread and join waits for it, so the row is stored before
        // any page reads it. Register 513 is 0x0201, and the option list maps "0" to "No function"
        // and "1" to "Run".
        Thread worker = new Thread(() -> ((ParamDaoImpl) repository.getParamDao()).insertionAdapter.insert(
                new ParamItem(513, "02-01", "DI function", "u16", "2", "f", "s", "0", "0", "0", 0.0, 40.0, 0.0, "0x0201", 0.0,
                        Arrays.asList(new app.ddf.parser.ParamItem("No function", "0"), new app.ddf.parser.ParamItem("Run", "1")))));
        worker.start();
        worker.join();
        // DI1's function register 0x0201 is left at 0, DI2's 0x0202 gets 1 and DI3's 0x0203 gets
        // 9. The expected texts are therefore "No function", "Run" and "9", the last shown as a
        // number because 9 has no option.
        setRegister(0x0202, 1);
        setRegister(0x0203, 9); // no label: the number
        openPumpWithoutTutorial();
        // Set after opening, because the reopen inside openPumpWithoutTutorial goes through
        // close(), which sets databaseRepos to null.
        AppGlobals.databaseRepos = repository;
        pump.<BottomNavigationView>findViewById(R.id.bottom_nav_view).setSelectedItemId(R.id.nav_io);
        connect();
        await(() -> text(R.id.digitalInput1Value).equals("No function") && text(R.id.digitalInput2Value).equals("Run")
                && text(R.id.digitalInput3Value).equals("9"), 6000);
    }
}
