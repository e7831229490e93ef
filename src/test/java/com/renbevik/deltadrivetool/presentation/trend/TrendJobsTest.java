/*
 * Robolectric tests for the gp trend screens: live plotting against the installed drive, saving a
 * capture, loading files from storage and from a URL, per-row view, share and delete, and trend
 * settings that survive a restart. The drive, the activity and its controller are kept as fields
 * so helpers can reach them. openGp clears the shared database instance and repository before
 * opening, and close tears the activity down and resets the program's static flags, so each test
 * starts as a fresh install. Helpers act through views and then run the main looper. Background
 * work is waited on with Program.await and a 15-second timeout.
 */
package com.renbevik.deltadrivetool.presentation.trend;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;
import com.renbevik.deltadrivetool.presentation.trend.views.TrendFragment;
import com.renbevik.deltadrivetool.presentation.trend.views.TrendLoadFragment;
import com.ixvevio.charting.visuals.IxveVioSurface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chart.axis.NumericAxis;
import app.checksum.CrcFrame;
import app.language.AppGlobals;
import app.model.TrendSettingsModel;
import app.trend.fileload.UserKeyDialogFragment;
import host.Program;
import standin.web.TrendFileServer;

/** The trend jobs under gp as the program opens it, with the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class TrendJobsTest {
    /**
     * Returned by DriveShadows.install; setRegister queues answers on it.
     */
    private standin.drive.SimulatedDrive drive;
    private GPActivity gp;
    private ActivityController<GPActivity> controller;

    @After
    public void close() {
        // controller is null when no test opened gp, and the isDestroyed check keeps an already
        // destroyed activity from being taken through teardown again.
        if (controller != null && !gp.isDestroyed()) controller.pause().stop().destroy();
        // Runs callbacks posted during teardown before the statics below are reset.
        shadowOf(Looper.getMainLooper()).idle();
        // the trend's recording flags are statics of the program: none outlives its test
        MainActivity.isDialogShowing = false;
        MainActivity.isRegistered = false;
        AppGlobals.trendReceiving = false;
        // the trend list's view model opened the shared database: the next test starts as a fresh install
        com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
        MainActivity.pendingDownloads.clear(); // gp's error and warning tables
        MainActivity.installedModules.clear();
    }

    private void openGp() {
        // the database and its repository as a fresh install has them
        com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
        drive = standin.drive.DriveShadows.install(RuntimeEnvironment.getApplication());
        // The controller is kept so close can pause, stop and destroy this exact activity.
        controller = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
        gp = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user opens the connect screen and taps the stand-in drive. */
    private void connect() {
        ((MyApplication) gp.getApplication()).bindBleService();
        // Lets the service binding complete before navigating to the connect screen.
        shadowOf(Looper.getMainLooper()).idle();
        GPActivity.getNavController(gp).navigate(R.id.bluetoothFragment);
        // 100 ms lets device_list fill before the first device is clicked; the 500 ms after the
        // click gives the connection time to settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = gp.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void drawer(int item) {
        NavigationView drawer = gp.findViewById(R.id.nav_view_gp);
        drawer.getMenu().performIdentifierAction(item, 0);
        // 300 ms covers the drawer's navigation and the new screen's first posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void setRegister(int register, int value) {
        // The register and the value are each split into two big-endian bytes. For register 0x2104
        // and value 9000 (0x2328), the frame carries 0x21,0x04 and 0x23,0x28, and encodeLong's
        // bytes are queued on the drive as its answer.
        CrcFrame write = new CrcFrame();
        write.address = 0x06;
        write.value = new byte[]{(byte) (register >> 8), (byte) register};
        write.extra = new byte[]{(byte) (value >> 8), (byte) value};
        drive.answer(write.encodeLong());
    }

    /** The user switches the trend on or off (a touch: the screen acts on pressed changes only). */
    private void toggle(boolean on) {
        Switch sw = gp.findViewById(R.id.start_stop);
        sw.setPressed(true);
        // setPressed(false) comes only after setChecked, so the switch is still pressed when its
        // checked state changes.
        sw.setChecked(on);
        sw.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's options button, then the entry of its menu (view, share, delete). */
    private void rowMenu(int row, int entry) {
        RecyclerView rows = gp.findViewById(R.id.trendfileList_recycler);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.file_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options menu shows as a popup whose content is read as a ListView and scanned for
        // the item with the requested id. That item is clicked at its own index; if no item has
        // the id, nothing is clicked.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == entry) menu.performItemClick(menu.getChildAt(i), i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A trend file as the program writes it (protocol.md 5.2): two channels, samples of raw ints. */
    static String trendFile(String ch1, String ch2, int samples) {
        // The header has four channel lines (two named, two No Selection), an ADDRESS marker, six
        // DataType block lines and a CONTROLLER marker. Each sample line holds time i*0.5, raw ch1
        // 4000+i and raw ch2 100+i, so sample 2 reads "1.0 4002 102 0 0 -Inf". The closing SCOPE
        // DATA marker has no line break after it.
        StringBuilder text = new StringBuilder();
        text.append("0x2103\t").append(ch1).append(" \r\n0x2104\t").append(ch2)
                .append(" \r\n0x0000\tNo Selection \r\n0x0000\tNo Selection \r\n= ADDRESS =\r\n");
        for (int i = 0; i < 6; i++) text.append("DataType##block ").append(i).append("\r\n");
        text.append("= CONTROLLER =\r\n");
        for (int i = 0; i < samples; i++) text.append(i * 0.5).append(' ').append(4000 + i).append(' ').append(100 + i).append(" 0 0 -Inf\r\n");
        return text.append("= SCOPE DATA =").toString();
    }

    @Test
    public void liveTrendPlotsTwoChannelsAndSavesThem() throws Exception {
        openGp();
        connect();
        drawer(R.id.nav_trend);
        assertTrue(shown() instanceof TrendFragment);
        await(() -> AppGlobals.sharedRepository.getTrendSettings().size() == 4, 15000); // the four channels start off
        await(() -> TrendFragment.Companion.getParamNames().size() == 6, 15000); // the DDF's five trend items are in
        // the trend settings keep the two chosen channels (what the settings screen writes)
        ArrayList<TrendSettingsModel> channels = AppGlobals.sharedRepository.getTrendSettings();
        // The settings list is changed and saved, then the test leaves the trend screen and comes
        // back, so the screen rebuilds with two series.
        channels.set(0, new TrendSettingsModel(1, "Output Frequency H", "UINT", "Red", 1.0, 0.0, 1.0, true));
        channels.set(1, new TrendSettingsModel(2, "Output Current A", "UINT", "Green", 1.0, 0.0, 1.0, true));
        AppGlobals.sharedRepository.saveTrendSettings(channels);
        drawer(R.id.nav_monitor);
        drawer(R.id.nav_trend);
        await(() -> ((IxveVioSurface) gp.findViewById(R.id.chart_layout)).getRenderableSeries().size() == 2, 15000);
        setRegister(0x2104, 9000); // 90.00 A, above the axis's first range (-10..50)

        toggle(true);
        await(() -> TrendFragment.channel1Data.getCount() > 2 && TrendFragment.channel2Data.getCount() > 2, 15000);
        // The saved line checked below holds raw 4998 and 9000, so the live values are the raw
        // ones divided by 100: 49.98 and 90.0.
        assertEquals(49.98, TrendFragment.Companion.getChannel1Value(), 1e-9);
        assertEquals(90.0, TrendFragment.Companion.getChannel2Value(), 1e-9);
        IxveVioSurface surface = gp.findViewById(R.id.chart_layout);
        NumericAxis current = (NumericAxis) surface.getYAxes().getAxisById("yAxis2");
        // The current axis has grown to take in 90.
        assertTrue(current.visibleRange.getMax() >= 90.0);

        toggle(false); // stopping offers to save the captured samples
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editText)).setText("run1");
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save goes to TrendData under AppGlobals.folderName, named from the dialog text plus
        // .txt, and it is read back as windows-1252.
        String saved = new String(Files.readAllBytes(new File(AppGlobals.folderName, "TrendData/run1.txt").toPath()), "windows-1252");
        assertTrue(saved.startsWith("0x2103\tOutput Frequency H \r\n0x2104\tOutput Current A \r\n"));
        assertTrue(saved.contains("= CONTROLLER =\r\n") && saved.endsWith("= SCOPE DATA ="));
        assertTrue(saved.contains(" 4998 9000 0 0 -Inf\r\n")); // raw values: the loader scales them

        // the save dialog as the framework re-creates it after a rotation: with no log to save, it closes
        androidx.fragment.app.DialogFragment restored = (androidx.fragment.app.DialogFragment) gp.getSupportFragmentManager()
                .getFragmentFactory().instantiate(gp.getClassLoader(), UserKeyDialogFragment.class.getName());
        // Built by the fragment factory with no arguments, as on a restore. isAdded being false
        // after idling means the dialog removed itself.
        restored.show(gp.getSupportFragmentManager(), "SaveFile");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(restored.isAdded());
    }

    @Test
    public void trendFilesLoadFromStorageAndUrlAreListedPlottedSharedAndDeleted() throws Exception {
        openGp();
        drawer(R.id.nav_trend);
        await(() -> AppGlobals.sharedRepository.getTrendSettings().size() == 4, 15000);
        gp.findViewById(R.id.btn_load).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrendLoadFragment files = (TrendLoadFragment) shown();
        TextView empty = gp.findViewById(R.id.no_fileView);
        // The empty view's text counts only if the view is shown; otherwise null makes the check
        // fail.
        assertEquals(gp.getString(R.string.no_trend_files), empty.isShown() ? empty.getText().toString() : null);
        // The temporary folder is both the local picker's source and the root the file server
        // serves.
        File web = Files.createTempDirectory("web").toFile();
        Files.write(new File(web, "run2.txt").toPath(), trendFile("Output Frequency H", "Output Current A", 40).getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(web, "run3.txt").toPath(), trendFile("Output Frequency H", "Output Current A", 3).getBytes(StandardCharsets.US_ASCII));

        // from local storage: the picker's answer, then the "load file as" name
        files.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(web, "run2.txt"))));
        // Request code 3 stands for the picker's reply; the name dialog follows it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.editText)).setText("local");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> files.viewModel.files.size() == 1, 15000);
        // the name dialog as the framework re-creates it: with no trend page to load into, it closes
        androidx.fragment.app.DialogFragment restored = (androidx.fragment.app.DialogFragment) gp.getSupportFragmentManager()
                .getFragmentFactory().instantiate(gp.getClassLoader(), app.trend.fileload.LoadFileDialog.class.getName());
        restored.show(gp.getSupportFragmentManager(), "LoadFile");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(restored.isAdded());

        // from a URL on the local server; an address that isn't .txt is refused
        TrendFileServer server = new TrendFileServer(web);
        try {
            // The .pdf address should add nothing, and the .txt address is given without its
            // scheme; only the second should add a row, taking the list to two. The download is
            // also expected on disk as TrendData/run3.txt.
            for (String url : new String[]{server.url("run3.pdf"), server.url("run3.txt").substring("http://".length())}) {
                gp.findViewById(R.id.fabTrend).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
                ((RadioButton) source.findViewById(R.id.internet_btn)).setChecked(true);
                ((EditText) source.findViewById(R.id.internet_site)).setText(url);
                source.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            await(() -> files.viewModel.files.size() == 2, 15000);
        } finally {
            server.stop();
        }
        assertTrue(new File(AppGlobals.folderName, "TrendData/run3.txt").isFile());

        // view: the file's channels and scaled samples go to the trend screen, which shows again
        int local = files.viewModel.files.get(0).fileName.equals("local.txt") ? 0 : 1;
        rowMenu(local, R.id.view_file);
        assertEquals(40, TrendFragment.Companion.getChannelSamples().size());
        assertEquals(40, TrendFragment.channel1Data.getCount()); // plotted
        assertEquals(40.0, TrendFragment.Companion.getChannelSamples().get(0).channel1, 1e-9);  // 4000 at 2 decimals
        assertEquals(1.0, TrendFragment.Companion.getChannelSamples().get(0).channel2, 1e-9);   // 100 at 2 decimals
        ArrayList<TrendSettingsModel> channels = AppGlobals.sharedRepository.getTrendSettings();
        assertEquals("Output Current A", channels.get(1).parameterName);
        assertTrue(channels.get(1).channelState);
        // Channel 3 is off, matching the file's No Selection header lines.
        assertFalse(channels.get(2).channelState);
        assertTrue(shown() instanceof TrendFragment);
        // The trend screen is shown again after the view action.
        assertEquals(View.VISIBLE, gp.findViewById(R.id.delta1_txt).getVisibility()); // offline: the Δ labels show

        // a file of three samples is too short: refused, nothing replaced
        gp.findViewById(R.id.btn_load).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrendLoadFragment again = (TrendLoadFragment) shown();
        // run3 holds only three samples, so viewing it must end in the format-error toast.
        rowMenu(again.viewModel.files.get(0).fileName.equals("run3.txt") ? 0 : 1, R.id.view_file);
        assertEquals("Loaded trend file format is not correct", ShadowToast.getTextOfLatestToast());

        // share, then delete
        gp.findViewById(R.id.btn_load).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrendLoadFragment list = (TrendLoadFragment) shown();
        rowMenu(0, R.id.share_file);
        // Sharing starts a chooser, and the send intent is inside its EXTRA_INTENT. Its stream
        // must be a content URI from the app's file provider.
        Intent chooser = shadowOf(gp).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.renbevik.deltadrivetool.fileprovider/"));
        String first = list.viewModel.files.get(0).fileName;
        rowMenu(0, R.id.delete_file);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirm dialog's positive button, the list drops to one row and the file is
        // gone from TrendData.
        await(() -> list.viewModel.files.size() == 1, 15000);
        assertFalse(new File(AppGlobals.folderName, "TrendData/" + first).exists());
    }

    @Test
    public void trendSettingsKeepColourAndScaleOverARestart() throws Exception {
        openGp();
        connect();
        drawer(R.id.nav_trend);
        await(() -> AppGlobals.sharedRepository.getTrendSettings().size() == 4, 15000);
        await(() -> TrendFragment.Companion.getParamNames().size() == 6, 15000); // the DDF's trend items are the sources
        gp.findViewById(R.id.btn_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView groups = gp.findViewById(R.id.trend_expandable_view);
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        // getChildView with a null convertView builds channel 1's child row, and its listeners are
        // called directly instead of through touches.
        View child = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        Spinner colour = child.findViewById(R.id.colorCode_spinner);
        colour.getOnItemSelectedListener().onItemSelected(colour, child, 4, 4); // Orange
        EditText scale = child.findViewById(R.id.scale_display);
        scale.setText("2.5");
        // Losing focus is what commits the scale value.
        scale.getOnFocusChangeListener().onFocusChange(scale, false);

        // a source for each of two channels, each channel opened from its header
        String[] sources = {"Output Frequency H", "Output Current A"};
        for (int channel = 0; channel < 2; channel++) {
            // A header click expands its group. Flat list positions turn the packed group and
            // child positions into indexes of visible children.
            groups.getChildAt(groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(channel)))
                    .findViewById(R.id.expander_header).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Spinner source = groups.getChildAt(groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(channel, 0)))
                    .findViewById(R.id.source_spinner);
            // The spinner is assumed to list paramNames in the same order, so a name's index there
            // is its selection.
            source.setSelection(java.util.Arrays.asList(TrendFragment.Companion.getParamNames().toArray()).indexOf(sources[channel]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(sources[0], AppGlobals.sharedRepository.getTrendSettings().get(0).parameterName);
        assertEquals(sources[1], AppGlobals.sharedRepository.getTrendSettings().get(1).parameterName);

        // close ends the activity and clears the statics, and openGp clears the database; the
        // values read after this can only come from storage.
        close();
        openGp(); // the program starts again
        TrendSettingsModel first = AppGlobals.sharedRepository.getTrendSettings().get(0);
        assertEquals("Orange", first.color);
        assertEquals(2.5, first.scale, 1e-9);
    }
}
