/*
 * Exercises the elevator tuning pages reached from the hub. These are motor tuning (three pages
 * plus Learn), I/O tuning (four pages) and performance tuning, together with the range checks each
 * page makes before it writes. A test seeds drive registers with preset, connects and opens a page
 * through the options menu and the hub. It waits for the page's reads with settle, types into
 * fields and saves, then compares registers read back with at and the destination shown.
 * openElevator must run first, since it sets opened, elevator and drive, which the view and
 * register helpers use; leave destroys the activity afterwards.
 */
package com.renbevik.deltadrivetool.elevatorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.elevator.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.language.AppGlobals;
import host.Program;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/** The elevator's tuning pages (hub, motor, I/O, performance) from the program's start, with the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class TuningTest {

    /**
     * These three are set together by openElevator and are null until it runs.
     */
    private ActivityController<ElevatorActivity> opened;
    private ElevatorActivity elevator;
    private SimulatedDrive drive;

    @After
    public void leave() {
        // Destroying the activity and running what it posted keeps its requests from reaching the
        // next test.
        if (opened != null) opened.pause().stop().destroy();
        idle(0);
    }

    /**
     * Advances only the main looper by millis of simulated time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** App manager -> elevator. */
    private void openElevator() {
        drive = DriveShadows.install(RuntimeEnvironment.getApplication());
        // Unlike ElevatorActivityTest.openElevator, this leaves the database singletons as they
        // are and does not record fragment classes.
        opened = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_elevator, ElevatorActivity.class);
        elevator = opened.get();
    }

    private NavController nav() {
        return ElevatorActivity.getNavController(elevator);
    }

    /** The user opens the connect screen and taps the stand-in drive. */
    private void connect() {
        ((MyApplication) RuntimeEnvironment.getApplication()).bindBleService();
        idle(0);
        nav().navigate(R.id.bluetoothFragment);
        // 100 ms of looper time lets the scan list fill before position 0 is clicked.
        idle(100);
        RecyclerView list = elevator.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
        assertTrue(AppGlobals.busyState.getValue());
        // Popping back to the monitor gives a known start, so the hub opens from the same place
        // each time.
        nav().popBackStack(R.id.nav_monitor, false);
        idle(0);
    }

    /** Opens the hub from the options menu and taps one of its buttons. */
    private void openFromHub(int button) {
        // click then runs the looper, so the chosen page is created before the caller looks at it.
        elevator.onOptionsItemSelected(new RoboMenuItem(R.id.nav_obleBex));
        idle(0);
        click(button);
    }

    /** Lets the page's requests (some on their own threads) go out and the drive answer them. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of a 40 ms real sleep and 100 ms of looper time give 600 ms of wall time
        // and 1.5 s of looper time. In that time reads on other threads can return and their
        // results can be posted back.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(40);
            idle(100);
        }
    }

    private void click(int id) {
        // Throws a NullPointerException if the view is not on the page now shown.
        elevator.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Only sets the text; nothing is checked until a save or Learn button is clicked.
     */
    private void type(int id, String text) {
        ((EditText) elevator.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) elevator.findViewById(id)).getText().toString();
    }

    /** Sets a register of the stand-in drive (its own write path). */
    private void preset(int register, int value) {
        // The frame is 0xFF, 6, the register's high and low bytes, the value's high and low bytes,
        // then two zero bytes. For preset(0x000A, 750) it is FF 06 00 0A 02 EE 00 00, since 750 =
        // 2 × 256 + 238.
        drive.answer(new byte[]{(byte) 0xFF, 6, (byte) (register >> 8), (byte) register, (byte) (value >> 8), (byte) value, 0, 0});
    }

    private int at(int register) {
        // Unboxes the Integer the drive returns for the register.
        return drive.register(register);
    }

    private int shown() {
        return nav().getCurrentDestination().getId();
    }

    /** The page's reads are all answered: no progress dialog is left over it. */
    private static void noDialogLeft() {
        // Passes when no dialog was ever shown or when the latest one has been dismissed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private boolean checked(int id) {
        return ((android.widget.RadioButton) elevator.findViewById(id)).isChecked();
    }

    @Test
    public void hubOpensTheMotorPageAndTheConnectDialogLeadsToConnectOrDashboard() {
        openElevator();
        openFromHub(R.id.motorTuningLabel);
        assertEquals(R.id.nav_motorTuning1, shown());

        // not connected: the page asks; CANCEL goes to the dashboard
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without a connection the page still opens but asks, with the CONNECT_DRIVE_FOR_OBLEBEX
        // message.
        assertEquals(elevator.getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(R.id.nav_monitor, shown());

        // OK binds the service and opens the connect screen
        openFromHub(R.id.motorTuningLabel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // The connect screen is a nested graph, so the parent of the current destination is
        // compared.
        assertEquals(R.id.bluetoothFragment, nav().getCurrentDestination().getParent().getId());
        assertTrue(((MyApplication) RuntimeEnvironment.getApplication()).getBleService() != null);
    }

    @Test
    public void motorTuningReadsTheDriveWritesEachPageAndWalksToTheEnd() throws Exception {
        openElevator();
        // The registers are preset before connecting, so the pages' first reads already see these
        // values.
        preset(0x000A, 750);  // motor rated power 7.50 kW
        preset(0x001F, 123);  // motor Rs 1.23 ohm
        preset(0x0001, 3);    // control mode FOCPM
        preset(0x0100, 1);    // MI1: multi-step speed command 1
        preset(0x0101, 4);    // MI2: multi-step speed command 4
        preset(0x010A, 1);    // relay 1: operation indication
        preset(0x010B, 2);    // relay 2: operation speed reached
        connect();
        // left while its reads go out: the page that is gone sends no more of them
        java.util.List<Throwable> uncaught = new java.util.ArrayList<>();
        // The main looper runs on the test thread, so exceptions from work the left page posted
        // land in this handler; it is removed after settle.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        openFromHub(R.id.motorTuningLabel);
        // Leaving at once, before any settle, is what this step checks.
        nav().popBackStack(R.id.nav_monitor, false);
        settle();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertTrue(uncaught.toString(), uncaught.isEmpty());
        openFromHub(R.id.motorTuningLabel);
        settle();
        // 750 in hundredths of a kW shows as 7.50.
        assertEquals("7.50", text(R.id.motPow));
        // Control mode 3 checks both the FOCPM and the PM radio buttons.
        assertTrue(checked(R.id.FOCPM) && checked(R.id.PM));
        noDialogLeft();

        type(R.id.motPow, "11");
        type(R.id.motVolt, "380");
        type(R.id.motFullCurr, "24.5");
        type(R.id.motFreq1, "50");
        type(R.id.motSpd, "1450");
        type(R.id.numPole, "4");
        type(R.id.enc_pul, "-10");
        ((android.widget.Spinner) elevator.findViewById(R.id.spinnerParaReset)).setSelection(3); // Keypad locked
        click(R.id.motorTuning_Save_1);
        settle();
        // The Keypad locked entry at spinner position 3 goes to register 0x0000 as value 8: bytes
        // 2 and 3 are the register and byte 5 is the value's low byte. The check iterates a copy
        // of the request list.
        assertTrue(new java.util.ArrayList<>(drive.getRequests()).stream().anyMatch(r -> r[1] == 0x06 && r[2] == 0 && r[3] == 0 && r[5] == 8)); // its code, 8
        // Saved values are scaled to whole numbers: 11 kW becomes 1100, 380 V becomes 3800 and
        // 24.5 A becomes 2450, while the pole count is written as typed.
        assertEquals(1100, at(0x000A));
        assertEquals(3800, at(0x000B));
        assertEquals(2450, at(0x000C));
        assertEquals(4, at(0x000F));
        assertEquals(0xFF9C, at(0x0021)); // -10.0 % as a signed word
        // Control mode keeps the 3 that was read; the save then moves to page 2.
        assertEquals(3, at(0x0001));
        assertEquals(R.id.nav_motorTuning2, shown());

        settle();
        // Page 2 shows MI2's preset 4 as spinner position 4.
        assertEquals(4, ((android.widget.Spinner) elevator.findViewById(R.id.spinnerMI2)).getSelectedItemPosition());
        noDialogLeft();
        type(R.id.dInResTime, "0.005");
        android.widget.Spinner mo1 = elevator.findViewById(R.id.spinnerMO1);
        mo1.setSelection(1);
        assertEquals("Operation indication", mo1.getSelectedItem()); // MO 1 offers the output functions
        click(R.id.motorTuning_Save_2);
        settle();
        // 0.005 s is saved as 5, in thousandths. MO1 at position 1 is written as 1 to 0x010E, and
        // 0x0101 and 0x010B keep their preset values.
        assertEquals(5, at(0x0108));
        assertEquals(4, at(0x0101));
        assertEquals(2, at(0x010B));
        assertEquals(1, at(0x010E));
        assertEquals(R.id.nav_motorTuning3, shown());

        settle();
        // Rs preset as 123 shows as 1.23 on page 3.
        assertEquals("1.23", text(R.id.motRS));
        noDialogLeft();
        type(R.id.motRS, "2.5");
        type(R.id.motRR, "1.1");
        type(R.id.motLM, "80");
        type(R.id.motLX, "5");
        type(R.id.backElecForce, "300");
        click(R.id.motorTuning_Save_3);
        settle();
        // 2.5 is saved as 250, 1.1 as 110, and back EMF 300 as 300.
        assertEquals(250, at(0x001F));
        assertEquals(110, at(0x0020));
        assertEquals(300, at(0x0023));

        type(R.id.motRS, "");
        click(R.id.motorTuning_Learn); // an empty field stops Learn
        // The empty check runs on the click itself, before any settle.
        assertEquals("Motor Rs cannot be left empty", ShadowToast.getTextOfLatestToast());
        type(R.id.motRS, "2.5");
        ((android.widget.Spinner) elevator.findViewById(R.id.spinnerMotObleBex)).setSelection(7); // PM Static Tuning
        click(R.id.motorTuning_Learn);
        settle();
        // Learn writes spinner position 7 to 0x001E.
        assertEquals(7, at(0x001E));
    }

    @Test
    public void ioTuningWritesSpeedsTimesAndInertiaAndWalksToTheEnd() throws Exception {
        openElevator();
        preset(0x0028, 150); // elevator speed 1.50 m/s
        preset(0x0042, 600); // JOG frequency 6.00 Hz
        preset(0x0048, 320); // decel. time 1 3.20 s
        preset(0x005D, 45);  // S4 0.45 s
        connect();
        openFromHub(R.id.ioTuningLabel);
        settle();
        // JOG preset as 600 shows as 6.00.
        assertEquals("6.00", text(R.id.jog_freq));
        noDialogLeft();
        int[] speeds = {R.id.speed0, R.id.speed1, R.id.speed2, R.id.speed3, R.id.speed4, R.id.speed5, R.id.speed6,
                R.id.speed7, R.id.speed8, R.id.speed9, R.id.speed10, R.id.speed11, R.id.speed12, R.id.speed13,
                R.id.speed14, R.id.speed15, R.id.jog_freq, R.id.start_freq};
        // Every field is filled, so only the two values changed afterwards matter to the checks.
        for (int id : speeds) type(id, "10");
        type(R.id.speed1, "25.5");
        type(R.id.start_freq, "0.5");
        click(R.id.ioTuning_Save_1);
        settle();
        // 25.5 Hz becomes 2550 at 0x0033 and 0.5 Hz becomes 50 at 0x0046, both in hundredths.
        assertEquals(2550, at(0x0033));
        assertEquals(50, at(0x0046));
        assertEquals(R.id.nav_ioTuning2, shown());
        settle();
        // Decel time 1 preset as 320 shows as 3.20 on page 2.
        assertEquals("3.20", text(R.id.dec1));
        noDialogLeft();

        for (int id : new int[]{R.id.acc1, R.id.dec1, R.id.acc2, R.id.dec2, R.id.acc3, R.id.dec3, R.id.acc4, R.id.dec4,
                R.id.jog_acc_time, R.id.jog_dec_time, R.id.switch_freq_1and4, R.id.dec_time_wo_run}) type(id, "3");
        type(R.id.acc1, "2.75");
        click(R.id.ioTuning_Save_2);
        settle();
        // 2.75 s is saved as 275.
        assertEquals(275, at(0x0047));
        assertEquals(R.id.nav_ioTuning3, shown());
        settle();
        // S4 preset as 45 shows as 0.45 on page 3.
        assertEquals("0.45", text(R.id.decArrS4));
        noDialogLeft();

        for (int id : new int[]{R.id.accBeginS1, R.id.accArrS2, R.id.decBeginS3, R.id.decArrS4, R.id.freqSwS3SrS5, R.id.sCurveDecel}) type(id, "1");
        type(R.id.accBeginS1, "0.8");
        click(R.id.ioTuning_Save_3);
        settle();
        // 0.8 s is saved as 80.
        assertEquals(80, at(0x005A));
        assertEquals(R.id.nav_ioTuning4, shown());

        settle();
        // Elevator speed preset as 150 shows as 1.50 on page 4.
        assertEquals("1.50", text(R.id.elevSpeed));
        noDialogLeft();
        type(R.id.elevSpeed, "12.5");
        type(R.id.ratedLoad, "630");
        type(R.id.sheaveDia, "400");
        type(R.id.mechGRatio, "1");
        type(R.id.motCurrAcc, "150");
        type(R.id.carrAcc, "0.75");
        type(R.id.inerRatio, "40");
        click(R.id.ioTuning_Save_4);
        settle();
        // 12.5 is saved as 1250, in hundredths; rated load and inertia ratio are written as typed.
        assertEquals(1250, at(0x0028));
        assertEquals(630, at(0x0029));
        assertEquals(40, at(0x030B));
    }

    /** The drive values the performance page needs to pass its own checks (0 is below several minimums). */
    private void presetPerformance() {
        // 0x030E at 12 is the high speed bandwidth that the performance tests later read back.
        int[][] values = {{0x0302, 100}, {0x0300, 100}, {0x0338, 50}, {0x031F, 100}, {0x000C, 5}, {0x030D, 10},
                {0x030E, 12}, {0x0303, 100}, {0x0334, 50}, {0x0336, 50}, {0x030F, 10}};
        for (int[] v : values) preset(v[0], v[1]);
    }

    /** Opens the section the adapter shows for one child title of a group, as its expander does. */
    private View openSection(ExpandableListView list, int group, int child) {
        // A fresh child view is built with no view to reuse and without being attached to the
        // list, then its expander2 is clicked.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        row.findViewById(R.id.expander2).performClick();
        return row;
    }

    @Test
    public void performanceTuningShowsTheDriveValuesAndSavesABandwidth() throws Exception {
        openElevator();
        presetPerformance();
        connect();
        openFromHub(R.id.performanceTuningLabel);
        settle();
        ExpandableListView list = elevator.findViewById(R.id.performanceTuning_expandable_view_level1);
        // Seven groups are shown, and the first child of group 2 is Comfort.
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Comfort", list.getExpandableListAdapter().getChild(2, 0));
        View comfort = openSection(list, 2, 0); // High Speed / Comfort
        EditText bandwidth = comfort.findViewById(R.id.HIGH_SPD_BANDWIDTH2);
        // The bandwidth field shows the 12 preset in 0x030E.
        assertEquals("12", bandwidth.getText().toString());
        bandwidth.setText("20");
        click(R.id.performanceTuning_Save);
        settle();
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        // Only the edited bandwidth changes; 0x0302 keeps its preset 100.
        assertEquals(20, at(0x030E));
        assertEquals(100, at(0x0302));
        // Reusing the comfort row for group 0, child 0 must hide its comfort2 section.
        list.getExpandableListAdapter().getChildView(0, 0, false, comfort, list); // the row reused for Delay Time
        assertEquals(View.GONE, comfort.findViewById(R.id.comfort2).getVisibility());
    }

    /** The limits the pages check before anything is written, grouped. */
    @Test
    public void pagesRefuseValuesOutOfRange() throws Exception {
        openElevator();
        presetPerformance();
        connect();
        openFromHub(R.id.ioTuningLabel);
        settle();
        for (int id : new int[]{R.id.speed0, R.id.speed1, R.id.speed2, R.id.speed3, R.id.speed4, R.id.speed5,
                R.id.speed6, R.id.speed7, R.id.speed8, R.id.speed9, R.id.speed10, R.id.speed11, R.id.speed12,
                R.id.speed13, R.id.speed14, R.id.speed15, R.id.jog_freq, R.id.start_freq}) type(id, "10");
        // 400.01 is just over the 400.00 Hz maximum.
        type(R.id.speed3, "400.01");
        click(R.id.ioTuning_Save_1);
        settle();
        assertEquals("3rd Step Speed Frequency's value should be between 0.00 and 400.00 Hz", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_ioTuning1, shown());
        // Validation fails before any write, so 0x0032 stays 0 and the page does not advance.
        assertEquals(0, at(0x0032)); // nothing written
        type(R.id.speed3, "400");
        // An empty field gets its own message, checked with no settle because it is raised on the
        // click.
        type(R.id.jog_freq, "");
        click(R.id.ioTuning_Save_1);
        assertEquals("JOG Frequency cannot be left empty", ShadowToast.getTextOfLatestToast());
        assertEquals(0, at(0x0035));

        nav().popBackStack(R.id.nav_monitor, false);
        idle(0);
        // Mode 1 makes the next opening check SVC and IM.
        preset(0x0001, 1); // control mode SVC
        openFromHub(R.id.motorTuningLabel);
        settle();
        assertTrue(checked(R.id.SVC) && checked(R.id.IM));
        for (int id : new int[]{R.id.motPow, R.id.motVolt, R.id.motFullCurr, R.id.motFreq1, R.id.motSpd, R.id.enc_pul}) type(id, "1");
        // One pole is below the minimum of 2.
        type(R.id.numPole, "1");
        click(R.id.motorTuning_Save_1);
        assertEquals("Number of Motor Poles's value should be between 2 and 48", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_motorTuning1, shown());
        assertEquals(0, at(0x000F));
        type(R.id.numPole, "4");
        type(R.id.enc_pul, "-"); // the sign alone
        click(R.id.motorTuning_Save_1);
        // A lone minus sign is reported as out of range rather than as empty.
        assertEquals("Encoder Pulse's value should be between -100.0 and 100.0 %", ShadowToast.getTextOfLatestToast());
        assertEquals(0, at(0x000F));

        nav().popBackStack(R.id.nav_monitor, false);
        idle(0);
        openFromHub(R.id.performanceTuningLabel);
        settle();
        ExpandableListView list = elevator.findViewById(R.id.performanceTuning_expandable_view_level1);
        EditText bandwidth = openSection(list, 2, 0).findViewById(R.id.HIGH_SPD_BANDWIDTH2);
        bandwidth.setText("1.5"); // not a whole number
        click(R.id.performanceTuning_Save);
        // A fraction and 41 both give the range message, and 0x030E keeps its preset 12.
        assertEquals("High speed Bandwidth's value should be between 1 and 40 Hz", ShadowToast.getTextOfLatestToast());
        bandwidth.setText("41");
        click(R.id.performanceTuning_Save);
        assertEquals("High speed Bandwidth's value should be between 1 and 40 Hz", ShadowToast.getTextOfLatestToast());
        assertEquals(12, at(0x030E));
    }
}
