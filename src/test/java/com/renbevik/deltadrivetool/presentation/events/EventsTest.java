package com.renbevik.deltadrivetool.presentation.events;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.entity.ErrorItem;
import app.download.ByteConverter;
import app.language.AppGlobals;
import app.model.EventRequestData;
import app.model.EventsModel;
import app.ui.events.EventsViewModel;
import host.Program;
import standin.drive.SimulatedDrive;

/**
 * The events page (J10) as the apps open it, with the drive stand-in. Its log lists are empty
 * (their items can't be split: the separator is blanked), so the page reads no log register and
 * its blanked end address never answers: while connected it waits under "Updating events", and
 * when the link drops it lists its Active and Log groups.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Controller of the activity the last open call returned. It stays null in tests that open
     * nothing, and then leave only idles and clears the statics.
     */
    private ActivityController<? extends AppCompatActivity> opened;

    @After
    public void leave() {
        // The isDestroyed guard lets leave run again on a controller it already tore down without
        // pausing a destroyed activity.
        if (opened != null && !opened.get().isDestroyed()) opened.pause().stop().destroy();
        // Runs the main-looper tasks posted by the teardown before the statics they may use are
        // cleared.
        idle(0);
        // the loaded DDF and the page's flags are static: the next test starts without them
        com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
        MainActivity.pendingDownloads.clear();
        AppGlobals.initialized = false;
    }

    /**
     * The main looper is paused under Robolectric, so nothing posted runs until this advances its
     * clock; idle(0) runs only tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From the launcher through the app manager to the app's activity (pump is added first). */
    private <A extends AppCompatActivity> A open(int action, Class<A> activity) {
        ActivityController<A> controller;
        // Other apps open straight through Program.openApp. Pump instead goes through the
        // launcher's fab, the app picker dialog and its pump choice, and Program.started then
        // gives the controller for main and the pump class.
        if (activity == PumpActivity.class) {
            MainActivity main = Program.launch();
            ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                    .getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.fab).performClick();
            idle(0);
            // The idle above must run first so the fab's picker dialog exists and is the latest
            // dialog.
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            picker.findViewById(R.id.pump).performClick();
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            controller = Program.started(main, activity);
        } else {
            controller = Program.openApp(action, activity);
        }
        opened = controller;
        idle(0);
        return controller.get();
    }

    /**
     * The cast throws if the host's primary fragment is not the events page, so callers idle after
     * navigating and before calling this.
     */
    private static EventsFragment page(AppCompatActivity activity, int hostId) {
        return (EventsFragment) ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(hostId))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The text of the first shown TextView with this id under the view. */
    private static String shownText(View view, int id) {
        // Walks the tree depth first, with children in index order, and returns the first TextView
        // whose id matches. It returns null when none matches.
        if (view.getId() == id && view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = shownText(((ViewGroup) view).getChildAt(i), id);
                if (text != null) return text;
            }
        }
        return null;
    }

    /**
     * Same walk as shownText, but it matches the whole text of any TextView instead of an id.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns null both when no dialog was ever shown and when the latest one is dismissed. Only
     * the latest dialog is looked at, so an older dialog that is still open counts as absent.
     */
    private static AlertDialog shownDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void gpDetailsOpensThePageWhichWaitsWhileConnectedAndListsItsGroupsOnceTheLinkDrops() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SimulatedDrive drive = standin.drive.DriveShadows.install(app);
        GPActivity gp = open(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
        app.bindBleService();
        idle(0);
        GPActivity.getNavController(gp).navigate(R.id.bluetoothFragment);
        idle(100);
        ((RecyclerView) gp.findViewById(R.id.device_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> gp.ddfReady, 30000);

        // a fault in the drive: the host's alarm poll opens the fault dialog; Details opens the page
        drive.answer(SimulatedDrive.Companion.withCrc(new byte[]{(byte) 0xFF, 0x06, 0x21, 0x00, 0x00, 0x15}));
        // Requiring dialogDetailsBtn tells the fault dialog apart from any other dialog that may
        // be the latest one.
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.dialogDetailsBtn) != null, 10000);
        shownDialog().findViewById(R.id.dialogDetailsBtn).performClick();
        idle(300);
        EventsFragment events = page(gp, R.id.nav_host_fragment_gp);
        // Opened from Details, the page reports "Detail" and keeps its control bar visible; when
        // reached from the tab, the bar is GONE.
        assertEquals("Detail", events.getActionName());
        assertEquals(View.VISIBLE, events.requireView().findViewById(R.id.control_layout_event).getVisibility());
        ExpandableListView list = events.requireView().findViewById(R.id.expandible_listview);
        // Two seconds of looper time give the page ample time to send its requests. The updating
        // dialog must still be on screen afterwards.
        idle(2000);
        assertTrue(shows(shownDialog().getWindow().getDecorView(), gp.getString(R.string.UPDATING_EVENTS)));
        assertNull(list.getExpandableListAdapter()); // no reply ends the wait

        // the link drops: the page clears the current event and lists its groups, Active expanded
        app.getBleService().disconnectGatt();
        idle(300);
        assertNull(shownDialog());
        assertNull(MainActivity.installManager);
        assertEquals(View.GONE, events.requireView().findViewById(R.id.control_layout_event).getVisibility());
        // The two groups are Active and Log. Group 0 is expanded, so after idle(100) lays out its
        // rows, the header reads ACTIVE and its only child shows empty_events.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        idle(100);
        assertEquals(gp.getString(R.string.ACTIVE), shownText(list, R.id.tv_LogNo));
        assertEquals(gp.getString(R.string.empty_events), shownText(list, R.id.no_logFileView));

        // With no link, refresh ends at a toast asking to connect the drive instead of starting a
        // new read.
        events.requireView().findViewById(R.id.refreshButton).performClick();
        assertEquals(gp.getString(R.string.CONNECT_DRIVE_FOR_EVENTS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pumpAlarmAndElevatorEventsTabsShowTheEmptyPageWithoutTheControlBar() {
        // No device is connected in this test; the tab is opened with the drive only installed.
        standin.drive.DriveShadows.install(RuntimeEnvironment.getApplication());
        PumpActivity pump = open(0, PumpActivity.class);
        // Each app has its own nav host, so the host id comes from that app's module R class.
        assertEmptyEventsTab(pump, com.renbevik.deltadrivetool.pump.R.id.nav_host_fragment_pump);
        // Destroys pump and resets the statics so elevator opens from a clean start; the @After
        // run of leave later closes elevator.
        leave();
        ElevatorActivity elevator = open(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_elevator, ElevatorActivity.class);
        assertEmptyEventsTab(elevator, com.renbevik.deltadrivetool.elevator.R.id.nav_host_fragment_elevator);
    }

    private static void assertEmptyEventsTab(AppCompatActivity activity, int hostId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.nav_events);
        idle(0);
        EventsFragment events = page(activity, hostId);
        assertEquals(View.GONE, events.requireView().findViewById(R.id.control_layout_event).getVisibility());
        ExpandableListView list = events.requireView().findViewById(R.id.expandible_listview);
        // Expanding group 1, the Log group, shows empty_logs, which is a different text from the
        // empty_events under Active.
        list.expandGroup(1);
        idle(100);
        assertEquals(activity.getString(R.string.empty_logs), shownText(list, R.id.no_logFileView));
    }

    // ---- the rules the page rests on --------------------------------------------------------------

    /** A reply FF 03 n data.. (CRC left out: the decoders read the data bytes only). */
    private static byte[] reply(int... words) {
        // Three header bytes plus two per word. For example, reply(2, 30) gives FF 03 04 00 02 00
        // 1E, and the count byte 04 is 2 × 2.
        byte[] data = new byte[3 + 2 * words.length];
        data[0] = (byte) 0xFF;
        data[1] = 0x03;
        data[2] = (byte) (2 * words.length);
        for (int i = 0; i < words.length; i++) {
            // Each word is written big-endian. The byte casts keep its low 16 bits, so 0xFFFF
            // becomes FF FF.
            data[3 + 2 * i] = (byte) (words[i] >> 8);
            data[4 + 2 * i] = (byte) words[i];
        }
        return data;
    }

    @Test
    public void timesAreUnsignedMinutesAndDays() {
        // reply(0xFFFF) decoding to "65535" rather than -1 shows the word is read unsigned.
        // decodeTime keeps 1440 as minutes rather than turning it into a day.
        assertEquals("90", ByteConverter.Converter.decodeMinutes(reply(90)));
        assertEquals("65535", ByteConverter.Converter.decodeDays(reply(0xFFFF)));
        assertEquals("1440 Minutes", ByteConverter.Converter.decodeTime(reply(1440)));
    }

    @Test
    public void aLogRecordTakesItsTextFromTheDdfErrorTableAndItsTimeFromTheNextRegister() {
        // The page looks fault codes up in MainActivity.pendingDownloads. Here that list holds one
        // ErrorItem with code 0x15; leave clears it again.
        MainActivity.pendingDownloads.clear();
        MainActivity.pendingDownloads.add(new ErrorItem("1", "oL", 0x15, "Drive overload", "content", "detail", "solution", "", ""));
        EventsFragment page = new EventsFragment();
        page.setEventsViewModel(new EventsViewModel(RuntimeEnvironment.getApplication()));
        // The address strings must match the address bytes later passed to handleResponse.
        // FaultTime at 0x0615 sits between the two log records.
        page.getEventsViewModel().eventDetails.add(new EventRequestData("0", "0x0614", "LogRecord1", "1", ""));
        page.getEventsViewModel().eventDetails.add(new EventRequestData("1", "0x0615", "FaultTime", "2", ""));
        page.getEventsViewModel().eventDetails.add(new EventRequestData("2", "0x0616", "LogRecord2", "1", ""));
        // leave sets this back to false after the test.
        AppGlobals.initialized = true;

        // Each call passes a reply and the two address bytes it answers. 0x0015 is 21, which
        // matches the ErrorItem and yields oL, Drive overload, detail and state Error. The two
        // words 2 and 30 at 0x0615 become "2 Days 30 Minutes" on that first record.
        page.handleResponse(reply(0x0015), new byte[]{0x06, 0x14});
        page.handleResponse(reply(2, 30), new byte[]{0x06, 0x15});
        // 0x00F0 is shown as the decimal code "240", with an empty description.
        page.handleResponse(reply(0x00F0), new byte[]{0x06, 0x16}); // a code the DDF doesn't know
        EventsModel known = page.getEventsViewModel().eventEntries.get(0);
        assertEquals("LogRecord1", known.id);
        assertEquals("oL", known.code);
        assertEquals("Drive overload", known.descrName);
        assertEquals("detail", known.detailName);
        assertEquals("Error", known.eventState);
        assertEquals("2 Days 30 Minutes", known.time);
        EventsModel unknown = page.getEventsViewModel().eventEntries.get(1);
        assertEquals("240", unknown.code);
        assertEquals("", unknown.descrName);
    }
}
