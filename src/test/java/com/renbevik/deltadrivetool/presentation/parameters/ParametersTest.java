/*
 * Runs the gp app's parameter screens end to end under Robolectric against a simulated drive. Each
 * test connects through the scan list and waits for the DDF. It then moves through the group list,
 * a group's parameter list, the detail screen and the favourite and edited tabs. The helpers find
 * the nav host's primary fragment and its lists, and force a layout so view holders exist before
 * rows are read. Values are changed at the drive with frame write requests to check that the
 * screens follow them, and the edit and default buttons are checked against drive.register. Static
 * database and module state is reset after each test.
 */
package com.renbevik.deltadrivetool.presentation.parameters;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.language.AppGlobals;
import app.model.AppPrefs;
import host.Program;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/** Parameters (J11-J15) in the gp app as the program opens it, connected to the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class ParametersTest {
    private MyApplication app;
    private SimulatedDrive drive;
    private GPActivity gp;
    private ActivityController<GPActivity> controller;

    @Before
    public void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppGlobals.logger = new app.core.services.AppLogger();
        DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
        drive = DriveShadows.install(app);
        drive.setReplyDelayMillis(5);
    }

    @After
    public void close() {
        // The favourite test calls close itself before @After runs, so the destroyed check keeps
        // the second call from tearing the activity down again.
        if (controller != null && !gp.isDestroyed()) controller.pause().stop().destroy();
        idle(0);
        // the gp DDF's database and tables stay in these statics: the next test class starts without them
        MainActivity.pendingDownloads = new java.util.ArrayList<>();
        MainActivity.installedModules = new java.util.ArrayList<>();
        AppGlobals.databaseRepos = null;
        DDFRoomDatabase.instance = null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** App manager -> gp, then the connect screen's scan list; waits until the drive's DDF is loaded. */
    private void openConnectedGp() throws InterruptedException {
        controller = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
        gp = controller.get();
        // Binding happens before the connect screen opens, so the scan list can reach the BLE
        // service.
        app.bindBleService();
        idle(0);
        GPActivity.getNavController(gp).navigate(R.id.bluetoothFragment);
        idle(100);
        RecyclerView devices = gp.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The DDF holds the parameter descriptions, so nothing is opened until ddfReady turns
        // true, waiting up to 30 seconds.
        await(() -> gp.ddfReady, 30000);
        // Pops back to the monitor screen without removing it, which leaves the bottom navigation
        // on a known screen.
        GPActivity.getNavController(gp).popBackStack(R.id.nav_monitor, false);
        idle(100);
    }

    private NavHostFragment host() {
        return (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
    }

    private Fragment shown() {
        return host().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView list(int id) {
        // requireView throws if the shown fragment has no view yet, so callers wait for the right
        // fragment first.
        return shown().requireView().findViewById(id);
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not bind rows here. A measure and layout at a fixed 480 by 8000
        // size make the RecyclerView create the view holder, and without them
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        idle(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Walks the view tree depth first and joins every TextView's text, each followed by a space.
     * Views that are neither text nor groups add nothing.
     */
    private static String allText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) text.append(allText(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void openGroupList() throws InterruptedException {
        GPActivity.getNavController(gp).navigate(R.id.nav_parameter_gp);
        idle(100);
        // The group list's adapter is set only once the groups are loaded, so this waits up to 10
        // seconds.
        await(() -> list(R.id.recyclerview).getAdapter() != null, 10000);
    }

    /** Group list -> group g's parameters (listed once their descriptions are read). */
    private RecyclerView openGroup(int g, int count) throws InterruptedException {
        openGroupList();
        // Row g of the group list opens that group.
        row(list(R.id.recyclerview), g).performClick();
        idle(100);
        // Waits for both the fragment switch and the adapter, because the parameter list is filled
        // only after the descriptions are read.
        await(() -> shown() instanceof ParamLayoutFragment && list(R.id.param_recyclerView).getAdapter() != null, 15000);
        RecyclerView params = list(R.id.param_recyclerView);
        assertEquals(count, params.getAdapter().getItemCount()); // indices 0..last, as the screen asks
        return params;
    }

    private void openDetail(RecyclerView params, int index) {
        row(params, index).performClick();
        idle(200);
        assertTrue(shown() instanceof ParamDetailFragment);
    }

    private void tabTo(int itemId) {
        ((BottomNavigationView) gp.findViewById(R.id.bottom_nav_view)).setSelectedItemId(itemId);
        idle(200);
    }

    @Test
    public void groupsAndAGroupsParametersShowTheDrivesValues() throws Exception {
        openConnectedGp();
        openGroupList();
        RecyclerView groups = list(R.id.recyclerview);
        // The group list shows 13 groups.
        assertEquals(13, groups.getAdapter().getItemCount());
        assertTrue(allText(row(groups, 1)).contains("Motor"));
        // Group 1 opens with 0x10 rows. Row 0x0A, which is position 10, is labelled "01-10".
        RecyclerView params = openGroup(1, 0x10);
        View accel = row(params, 0x0A);
        assertEquals("01-10", text(accel, R.id.textView));
        assertEquals("Accel time 1", text(accel, R.id.paramNameView));
        // A function 0x06 write of 250 to register 0x010A changes the value outside the app. The
        // list is then expected to show it as 25.0, which is one decimal.
        drive.answer(frame(0x06, 0x010A, 250)); // changed at the drive's own panel
        await(() -> text(row(params, 0x0A), R.id.paramValView).startsWith("25.0"), 5000);
        RecyclerView.Adapter<?> listed = params.getAdapter();
        // Pausing and resuming should rebuild the list, which is detected by a new adapter
        // instance replacing the saved one.
        controller.pause().resume(); // back from the background: the descriptions are read again
        await(() -> params.getAdapter() != listed, 15000);
        assertEquals(0x10, params.getAdapter().getItemCount());
    }

    @Test
    public void editingWritesInsideTheRangeRefusesOutsideAndDefaultRestores() throws Exception {
        openConnectedGp();
        // Group 8 has 4 rows, and index 1 opens parameter 08-01, which is register 0x0801.
        openDetail(openGroup(8, 4), 1);
        TextView value = shown().requireView().findViewById(R.id.settxt);
        value.setText("1234");
        shown().requireView().findViewById(R.id.setBtn).performClick();
        // The set button writes to the drive. The wait ends when register 0x0801 reads 1234.
        await(() -> Integer.valueOf(1234).equals(drive.register(0x0801)), 5000);
        assertEquals("Value Changed successfully", ShadowToast.getTextOfLatestToast());
        // A value outside the parameter's range gets the invalid toast and leaves the drive's
        // register at 1234.
        value.setText("70000");
        shown().requireView().findViewById(R.id.setBtn).performClick();
        idle(100);
        assertEquals("Invalid value entered", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1234), drive.register(0x0801));
        // The default button writes the default value 0 back to the drive.
        shown().requireView().findViewById(R.id.defaultBtn).performClick();
        await(() -> Integer.valueOf(0).equals(drive.register(0x0801)), 5000);
    }

    @Test
    public void aFavouriteShowsOnTheFavoriteTabAndStaysAfterARestart() throws Exception {
        openConnectedGp();
        // Index 2 of group 8 is parameter 08-02.
        openDetail(openGroup(8, 4), 2);
        shown().requireView().findViewById(R.id.favouriteBtn).performClick();
        assertEquals("Added to Favourite List", ShadowToast.getTextOfLatestToast());
        GPActivity.getNavController(gp).popBackStack(R.id.nav_parameter_gp, false);
        idle(100);
        tabTo(R.id.nav_favourite_gp);
        assertTrue(shown() instanceof FavouriteParameterFragment);
        await(() -> list(R.id.param_recyclerView).getAdapter() != null, 5000);
        View favourite = row(list(R.id.param_recyclerView), 0);
        assertEquals("08-02", text(favourite, R.id.textView));
        // The favourite row's value is filled in later from the drive, so this waits for it.
        await(() -> text(row(list(R.id.param_recyclerView), 0), R.id.paramValView).startsWith("0"), 5000);
        // the app closes and starts again: the list is read back from its preferences
        close();
        // Clearing the singleton and building a new AppPrefs reads the favourites back from the
        // stored preferences, where the name carries a "P" prefix.
        AppPrefs.instance = null;
        assertEquals("P08-02", new AppPrefs().getFavouriteParams().get(0).name);
    }

    @Test
    public void editedTabListsTheParametersThatDifferFromTheirDefault() throws Exception {
        openConnectedGp();
        // Setting 08-01 to 7 before the tab opens makes it differ from its default.
        drive.answer(frame(0x06, 0x0801, 7));
        openGroupList();
        tabTo(R.id.nav_edited_gp);
        assertTrue(shown() instanceof EditedParameterFragment);
        await(() -> list(R.id.edited_param_recyclerView).getAdapter() != null, 100000);
        RecyclerView edited = list(R.id.edited_param_recyclerView);
        // the stand-in's values away from default: 05-28, 05-31, 05-44, 08-01, 12-93, 12-94, 12-95
        assertEquals(7, edited.getAdapter().getItemCount());
        // 08-01 is fourth in the listed order, so it sits at row 3.
        assertEquals("08-01", text(row(edited, 3), R.id.textView));
        await(() -> text(row(list(R.id.edited_param_recyclerView), 3), R.id.paramValView).startsWith("7"), 5000);
        // 08-01 back at its default; the next visit lists the other six, once
        drive.answer(frame(0x06, 0x0801, 0));
        tabTo(R.id.nav_favourite_gp);
        tabTo(R.id.nav_edited_gp);
        await(() -> list(R.id.edited_param_recyclerView).getAdapter() != null, 100000);
        assertEquals(6, list(R.id.edited_param_recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void deviceInformationShowsTheDrivesModelAndFirmware() throws Exception {
        openConnectedGp();
        GPActivity.getNavController(gp).navigate(R.id.nav_device_info);
        idle(100);
        awaitTheDrivesDeviceInformation(list(R.id.device_info_rv));
    }

    /** A host's device information list: the drive's model, firmware and active alarm (none). */
    static void awaitTheDrivesDeviceInformation(RecyclerView info) throws InterruptedException {
        // Rows 0, 1 and 2 hold the model, firmware and alarm values, and each has up to 5 seconds
        // to arrive from the drive.
        await(() -> "VFD - MS".equals(text(row(info, 0), R.id.device_info_value)), 5000);
        await(() -> text(row(info, 1), R.id.device_info_value).startsWith("1.23"), 5000);
        await(() -> "0".equals(text(row(info, 2), R.id.device_info_value).trim()), 5000);
    }

    /**
     * The function code goes in the frame's address field, the register's high and low bytes in
     * value, and the 16-bit value in extra. encodeLong gives the bytes passed to drive.answer, for
     * both 0x63 reads and 0x06 writes.
     */
    static byte[] frame(int function, int register, int value) {
        app.checksum.CrcFrame frame = new app.checksum.CrcFrame();
        frame.address = (byte) function;
        frame.value = new byte[]{(byte) (register >> 8), (byte) register};
        frame.extra = new byte[]{(byte) (value >> 8), (byte) value};
        return frame.encodeLong();
    }
}
