/*
 * Checks the pump's function pages (control mode, protection, cleaning and schedule) against a
 * simulated drive. openPumpAndConnect() walks the app manager's add flow, connects to the first
 * scanned device, waits for the DDF and lands on the pump settings hub, returning its
 * NavController. Drive memory is seeded with set() before opening. What a page read is checked
 * with asked() on the drive's request frames, and writes are checked by awaiting the drive's
 * registers. Values go in through the parameter detail page (edit) or a slot's dialog (pressure),
 * typed one key at a time so the app's input filters see each change.
 */
package presentation.pump_function_page;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.pump.R;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import java.time.Duration;
import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowToast;

import app.language.AppGlobals;
import app.model.AppPrefs;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/**
 * The pump's function pages as the program opens them (app manager: add pump -> PumpActivity ->
 * drawer's pump settings), against the stand-in drive.
 */
@RunWith(RobolectricTestRunner.class)
public class PumpFunctionsTest {
    private MyApplication app;
    private SimulatedDrive drive;
    private PumpActivity pump;
    private ActivityController<PumpActivity> controller;

    @Before
    public void start() {
        // AsyncTask work runs inline on the calling thread, so its result is in as soon as the
        // task starts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppGlobals.logger = new app.core.services.AppLogger();
        AppGlobals.busyState.setValue(false);
        AppGlobals.lastMessage = "";
        drive = DriveShadows.install(app);
        AppPrefs.instance = new AppPrefs();
        // Uses a preference file of its own, apart from the other test class's.
        AppPrefs.preferences = app.getSharedPreferences("pumpfn_test", 0);
        AppPrefs.editor = AppPrefs.preferences.edit();
        AppPrefs.instance.saveInstalledApps(new ArrayList<>());
        // Set before the first open, so unlike PumpActivityTest no reopen is needed to skip the
        // tutorial.
        AppPrefs.editor.putBoolean("OverlayStatus", false).commit();
        com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase.instance = null;
    }

    @After
    public void close() {
        // Destroys the activity only if it is not already destroyed, so its poll threads stop
        // before the next test.
        if (controller != null && !pump.isDestroyed()) controller.pause().stop().destroy();
        idle(0);
        AppGlobals.databaseRepos = null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** App manager: FAB, Pump, OK; the started PumpActivity, then the connect screen's drive row. */
    private NavController openPumpAndConnect() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        NavHostFragment manager = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(com.renbevik.deltadrivetool.R.id.nav_host_fragment);
        manager.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(com.renbevik.deltadrivetool.R.id.fab).performClick();
        idle(0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(com.renbevik.deltadrivetool.R.id.pump).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        // Builds the activity the app manager started, from that intent.
        controller = Robolectric.buildActivity(PumpActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        pump = controller.get();
        idle(0);
        NavController nav = PumpActivity.getNavControllerOf(pump);
        // The service is bound before the connect screen, which scans through it.
        app.bindBleService();
        idle(0);
        nav.navigate(R.id.bluetoothFragment);
        idle(100);
        RecyclerView list = pump.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        // Taps the first scan row, relying on the simulated drive being listed there.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
        assertEquals("Connected", pump.connectionState);
        await(() -> pump.ddfReady, 6000); // the detail page's database
        // Every test starts from the pump settings hub.
        nav.navigate(R.id.pumpSettingsFragment);
        idle(0);
        return nav;
    }

    private String text(int id) {
        return ((TextView) pump.findViewById(id)).getText().toString();
    }

    private boolean asked(int function, int register) {
        // Frame bytes are signed, so the function and both register bytes are cast to byte before
        // comparing. For 0x0C48 the bytes compared are 0x0C and 0x48, and a byte such as 0xC8
        // compares as -56 on both sides. The list is copied first because the drive may add to it
        // meanwhile.
        return new ArrayList<>(drive.getRequests()).stream().anyMatch(r -> r[1] == (byte) function
                && r[2] == (byte) (register >> 8) && r[3] == (byte) register);
    }

    private void row(int list, int position) {
        ListView rows = pump.findViewById(list);
        // The position doubles as the id; this runs the list's click listener as a tap on that
        // row.
        rows.performItemClick(rows.getChildAt(position), position, position);
        idle(0);
    }

    // ---- the jobs -------------------------------------------------------------------------------

    @Test
    public void hubReachesItsFourPages() throws Exception {
        NavController nav = openPumpAndConnect();
        // Each pair is a hub label and the destination it must open.
        int[][] labels = {{R.id.controlModeLabel, R.id.controlModeFragment}, {R.id.protectLabel, R.id.protectionFragment},
                {R.id.cleanFuncLabel, R.id.cleanFuncFragment}, {R.id.scheduleFuncLabel, R.id.schedule_func}};
        for (int[] label : labels) {
            pump.findViewById(label[0]).performClick();
            idle(0);
            assertEquals(label[1], nav.getCurrentDestination().getId());
            // Returns to the hub before the next label is tried.
            nav.popBackStack();
            idle(0);
        }
    }

    /** Writes a value into the stand-in's memory, as the drive's own panel would. */
    private void set(int register, int value) {
        // Builds the same write frame the app sends and feeds it to the drive as if received.
        // Register and value are each split high byte first, keeping their low 16 bits.
        app.checksum.CrcFrame frame = new app.checksum.CrcFrame();
        frame.address = 0x06;
        frame.value = new byte[]{(byte) (register >> 8), (byte) register};
        frame.extra = new byte[]{(byte) (value >> 8), (byte) value};
        drive.answer(frame.encodeLong());
    }

    /** A page's label opens the parameter detail page; Set there, then back to the page. */
    private void edit(NavController nav, int label, String value) {
        // Delegates with typed set to true.
        edit(nav, label, value, true);
    }

    /** As above; typed false: the value is pasted at once. */
    private void edit(NavController nav, int label, String value, boolean typed) {
        // Clicks up to 30 times, 200 ms apart, for six seconds of looper time, because the label
        // does nothing until the page has its value.
        for (int i = 0; i < 30 && nav.getCurrentDestination().getId() != R.id.paramDetailFragment; i++) {
            pump.findViewById(label).performClick(); // the label opens once the page has read its value
            idle(200);
        }
        assertEquals(R.id.paramDetailFragment, nav.getCurrentDestination().getId());
        EditText field = pump.findViewById(R.id.settxt);
        // The field is cleared first so the typed value replaces the one shown.
        field.setText("");
        if (typed) for (char c : value.toCharArray()) field.append(String.valueOf(c)); // typed key by key
        else field.setText(value);
        // Set is pressed only when enabled. If input filtering leaves the button off, nothing is
        // written and the drive keeps its old value.
        if (pump.findViewById(R.id.setBtn).isEnabled()) pump.findViewById(R.id.setBtn).performClick();
        idle(200);
        // Returns from the detail page to the page that opened it.
        nav.popBackStack();
        idle(0);
    }

    @Test
    public void controlModePagesShowTheDrivesValuesAndWriteThroughTheDetailPage() throws Exception {
        set(0x0801, 15);
        set(0x0C08, 40);
        NavController nav = openPumpAndConnect();
        pump.findViewById(R.id.controlModeLabel).performClick();
        idle(0);
        // Row 0 of the control mode list opens the sensor page.
        row(R.id.control_mode_list, 0);
        assertEquals(R.id.sensorFragment, nav.getCurrentDestination().getId());
        // the five settings are read by their attribute records (0x63): value, range, decimals
        await(() -> asked(0x63, 0x001A) && text(R.id.udVal).equals("0"), 6000);
        assertTrue(asked(0x63, 0x0300) && asked(0x63, 0x031C) && asked(0x63, 0x0800) && asked(0x63, 0x0019));
        // Typing "3" for udVal must write 3 to 0x001A.
        edit(nav, R.id.udVal_label, "3");
        await(() -> Integer.valueOf(3).equals(drive.register(0x001A)), 6000);
        nav.popBackStack();
        idle(0);
        row(R.id.control_mode_list, 1);
        assertEquals(R.id.constPressureFragment, nav.getCurrentDestination().getId());
        // p_gain shows the 15 seeded in 0x0801 before opening. After the edit, both the register
        // and the page show 20.
        await(() -> text(R.id.p_gain).equals("15"), 6000);
        edit(nav, R.id.p_gain_label, "20");
        await(() -> Integer.valueOf(20).equals(drive.register(0x0801)) && text(R.id.p_gain).equals("20"), 6000);
        nav.popBackStack();
        idle(0);
        row(R.id.control_mode_list, 2);
        assertEquals(R.id.multiPumpMasterFragment, nav.getCurrentDestination().getId());
        // The 40 seeded in 0x0C08 is shown with its unit as "40 Hz".
        await(() -> text(R.id.pump_start_freq).equals("40 Hz"), 6000);
        edit(nav, R.id.pump_start_freq_label, "45");
        await(() -> Integer.valueOf(45).equals(drive.register(0x0C08)), 6000);
    }

    @Test
    public void protectionPagesShowAndWriteTheDrivesSettings() throws Exception {
        set(0x0C48, 1);
        set(0x0C4F, 80);
        set(0x0C53, 5);
        set(0x0248, 30);
        NavController nav = openPumpAndConnect();
        pump.findViewById(R.id.protectLabel).performClick();
        idle(0);
        row(R.id.protection_list, 0); // leakage: 0x0C4C = 0 in the drive, "warning"
        assertEquals(R.id.leakageFragment, nav.getCurrentDestination().getId());
        await(() -> ((RadioButton) pump.findViewById(R.id.warning)).isChecked(), 6000);
        // The leak deviation reads "0 %" from a register that was not seeded.
        assertEquals("0 %", text(R.id.leak_dev));
        ((RadioButton) pump.findViewById(R.id.alarm_frs)).setChecked(true);
        // Checking FRS writes 1 to 0x0C4C, the register the page read as 0.
        await(() -> Integer.valueOf(1).equals(drive.register(0x0C4C)), 6000);
        nav.popBackStack();
        idle(0);
        row(R.id.protection_list, 1); // dry pump: level 5.0 (one decimal), alarm mode "alarm (FRS)"
        assertEquals(R.id.dryPumpFragment, nav.getCurrentDestination().getId());
        // On the dry-pump page the 1 seeded in 0x0C48 shows as FRS, and the level appears with one
        // decimal.
        await(() -> text(R.id.level).startsWith("5.0") && ((RadioButton) pump.findViewById(R.id.alarm_frs)).isChecked(), 6000);
        ((RadioButton) pump.findViewById(R.id.alarm_sds)).setChecked(true);
        // Choosing SDS on this page writes 2 to 0x0C48.
        await(() -> Integer.valueOf(2).equals(drive.register(0x0C48)), 6000);
        nav.popBackStack();
        idle(0);
        row(R.id.protection_list, 2); // high pressure
        assertEquals(R.id.highPressureFragment, nav.getCurrentDestination().getId());
        await(() -> text(R.id.hp_limit).equals("80 %") && ((RadioButton) pump.findViewById(R.id.alarm_sds)).isChecked(), 6000); // mode 0: SDS
        ((RadioButton) pump.findViewById(R.id.alarm_frs)).setChecked(true);
        // On the high-pressure page, choosing FRS writes 1 to 0x0C51.
        await(() -> Integer.valueOf(1).equals(drive.register(0x0C51)), 6000);
        nav.popBackStack();
        idle(0);
        row(R.id.protection_list, 3); // low pressure
        assertEquals(R.id.lowPressureFragment, nav.getCurrentDestination().getId());
        // "5 s" comes from the 5 seeded in 0x0C53.
        await(() -> text(R.id.lp_delay).equals("5 s"), 6000);
        ((RadioButton) pump.findViewById(R.id.alarm_frs)).setChecked(true);
        await(() -> Integer.valueOf(1).equals(drive.register(0x0C54)), 6000);
        edit(nav, R.id.lp_limit_label, "12");
        // Typing "12" for the low-pressure limit writes 12 to 0x0C52.
        await(() -> Integer.valueOf(12).equals(drive.register(0x0C52)), 6000);
        nav.popBackStack();
        idle(0);
        row(R.id.protection_list, 4); // frost
        assertEquals(R.id.frostFragment, nav.getCurrentDestination().getId());
        // "30 %" comes from the 30 seeded in 0x0248, and typing "35" then writes 35 there.
        await(() -> text(R.id.frost1).equals("30 %"), 6000);
        edit(nav, R.id.frost_label1, "35");
        await(() -> Integer.valueOf(35).equals(drive.register(0x0248)), 6000);
    }

    @Test
    public void notConnectedDialogCancelGoesToTheDashboardAndOkToTheConnectScreen() throws Exception {
        NavController nav = openPumpAndConnect();
        pump.findViewById(R.id.protectLabel).performClick();
        idle(0);
        // The link drops while the protection hub is open, and the page answers with a dialog.
        app.getBleService().disconnectGatt();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button returns to the dashboard.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(R.id.dashboard, nav.getCurrentDestination().getId());
        nav.navigate(R.id.schedule_func); // still not connected: the schedule hub asks again
        idle(0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The connect screen sits in a nested graph, so the parent's id is compared.
        assertEquals(R.id.bluetoothFragment, nav.getCurrentDestination().getParent().getId());
    }

    @Test
    public void scheduleSlotsTimeAndPressureAreWritten() throws Exception {
        MainActivity.installProgress = 1;
        NavController nav = openPumpAndConnect();
        pump.findViewById(R.id.scheduleFuncLabel).performClick();
        idle(0);
        // The schedule entries are found by tag under the content view, not by id.
        pump.findViewById(android.R.id.content).findViewWithTag("Weekday").performClick();
        idle(0);
        assertEquals(R.id.weekdayScheduleFragment, nav.getCurrentDestination().getId());
        await(() -> "07:30".equals(slot("Time 1")), 6000); // the drive's slot 1, read when the page opens
        assertEquals("4.2", slot("Pressure 1"));
        assertEquals("00:00", slot("Time 2"));
        // The weekday page sets the action bar title, and going back restores "Schedule".
        assertEquals("Weekday schedule", pump.getSupportActionBar().getTitle().toString());
        pump.findViewById(android.R.id.content).findViewWithTag("Time 1").performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The drive stores a time as hours times 100 plus minutes, so 9:30 becomes 9 × 100 + 30 =
        // 930 in 0x043C.
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // "12.5" with one decimal is stored as 125 in 0x043D, the register after the time.
        assertEquals("12.5", pressure("Pressure 1", "12.5"));
        await(() -> Integer.valueOf(930).equals(drive.register(0x043C)) && Integer.valueOf(125).equals(drive.register(0x043D)), 6000);
        nav.popBackStack();
        idle(0);
        assertEquals("Schedule", pump.getSupportActionBar().getTitle().toString());
        pump.findViewById(android.R.id.content).findViewWithTag("Weekend").performClick(); // pressures only
        idle(0);
        assertEquals(R.id.weekendScheduleFragment, nav.getCurrentDestination().getId());
        await(() -> "0.0".equals(slot("Pressure 2")), 6000);
        // "3.5" is stored as 35 in 0x0449.
        assertEquals("3.5", pressure("Pressure 2", "3.5"));
        await(() -> Integer.valueOf(35).equals(drive.register(0x0449)), 6000);
        nav.popBackStack();
        idle(0);
        pump.findViewById(android.R.id.content).findViewWithTag("Specific day").performClick();
        idle(0);
        assertEquals(R.id.specificDayScheduleFragment, nav.getCurrentDestination().getId());
        await(() -> "0.0".equals(slot("Pressure 5")), 6000);
        pump.findViewById(android.R.id.content).findViewWithTag("Time 5").performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 18:05 becomes 18 × 100 + 5 = 1805 in 0x0462. The pressure "40" shows as "40.0" and is
        // stored as 400 in 0x0463.
        picker.updateTime(18, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("40.0", pressure("Pressure 5", "40"));
        await(() -> Integer.valueOf(1805).equals(drive.register(0x0462)) && Integer.valueOf(400).equals(drive.register(0x0463)), 6000);
    }

    private String slot(String key) {
        // Each slot's shown value is tagged with its key plus " value".
        return ((TextView) pump.findViewById(android.R.id.content).findViewWithTag(key + " value")).getText().toString();
    }

    /** Types a pressure into a slot's dialog and presses OK; returns the slot's text. */
    private String pressure(String key, String value) {
        pump.findViewById(android.R.id.content).findViewWithTag(key).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText has no id to look up here, so it is found by walking the decor
        // view.
        EditText field = editText(dialog.getWindow().getDecorView());
        for (char c : value.toCharArray()) field.append(String.valueOf(c)); // typed key by key
        // OK is pressed only when enabled, so a disabled OK leaves the slot as it was.
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return ((TextView) pump.findViewById(android.R.id.content).findViewWithTag(key + " value")).getText().toString();
    }

    private static EditText editText(android.view.View view) {
        // Searches depth-first and returns the first EditText in child order, or null when the
        // tree has none.
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // ---- the rules the pages rest on ------------------------------------------------------------

    /**
     * A value is scaled by 10^decimals into 16 bits: a schedule pressure beyond 0xFFFF is refused,
     * decimals beyond the allowed are undone.
     */
    @Test
    public void valuesKeepTheirRangeAndDecimals() throws Exception {
        MainActivity.installProgress = 2;
        NavController nav = openPumpAndConnect();
        pump.findViewById(R.id.protectLabel).performClick();
        idle(0);
        row(R.id.protection_list, 1); // dry pump level: one decimal
        // On a one-decimal field, "7.55" is kept as 7.5 and written as 75 to 0x0C41.
        edit(nav, R.id.level_label, "7.55"); // the second decimal is undone
        await(() -> Integer.valueOf(75).equals(drive.register(0x0C41)), 6000);
        edit(nav, R.id.level_label, "8.55", false); // pasted into the emptied field: undone to empty, nothing set
        // The register still holds 75, so the pasted value wrote nothing.
        assertEquals(Integer.valueOf(75), drive.register(0x0C41));
        // Goes back to the hub to reach the schedule pages.
        nav.navigate(R.id.pumpSettingsFragment);
        idle(0);
        pump.findViewById(R.id.scheduleFuncLabel).performClick();
        idle(0);
        pump.findViewById(android.R.id.content).findViewWithTag("Weekend").performClick();
        idle(0);
        // On this run the weekend pressures show two decimals.
        await(() -> "0.00".equals(slot("Pressure 1")), 6000);
        // With two decimals, 655.36 scales to 65536, one past 0xFFFF, so it is refused and the
        // slot keeps "0.00".
        assertEquals("0.00", pressure("Pressure 1", "655.36"));
        assertEquals("Pressure value not within expected range", ShadowToast.getTextOfLatestToast());
        // A lone "." leaves OK disabled, so the slot is untouched.
        assertEquals("0.00", pressure("Pressure 2", "."));   // OK stays off
        // Replacing ',' lets a decimal-comma locale pass. "1.234" is cut to two decimals, and 1.23
        // is written as 123 to 0x044B.
        assertEquals("1.23", pressure("Pressure 3", "1.234").replace(',', '.')); // the third decimal is undone
        await(() -> Integer.valueOf(123).equals(drive.register(0x044B)), 6000);
        // Weekend pressures sit two registers apart (0x0449 for slot 2, 0x044B for slot 3), so
        // 0x0447 holds slot 1. It stays 0 because 655.36 was refused.
        assertEquals(Integer.valueOf(0), drive.register(0x0447));
        assertEquals("1.15", pressure("Pressure 2", "1.15").replace(',', '.'));
        // In doubles, 1.15 × 100 is 114.99999999999999, so dropping the fraction would store 114;
        // the value must round to 115.
        await(() -> Integer.valueOf(115).equals(drive.register(0x0449)), 6000); // rounded, not cut to 114
    }
}
