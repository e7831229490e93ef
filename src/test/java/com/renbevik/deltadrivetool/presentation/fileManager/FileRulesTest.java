/*
 * Robolectric tests of the rules under the file jobs: the text format ParamFileKt writes and
 * parses, the checks the compare button makes, and the file limit read from AppPrefs. param and
 * groups build parameter lists in memory. openFilesWith writes them or a one-line bad file into
 * gp's ParameterBackup folder with rising modification times, then opens the file page from the
 * drawer. compare ticks two rows and waits for the compare page or a toast.
 */
package com.renbevik.deltadrivetool.presentation.fileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.export.ParamFileKt;
import app.language.AppGlobals;
import app.model.AppPrefs;
import app.viewdetails.ViewGroupDetails;
import app.viewdetails.ViewParameterDetails;
import host.Program;

/** The rules the parameter file jobs rest on: the file format, the compare checks, the file limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // all rows of the file list on screen
public class FileRulesTest {
    private ActivityController<GPActivity> gpController;
    private GPActivity gp;

    @After
    public void closeGp() {
        if (gpController != null) gpController.pause().stop().destroy();
        // The limit test sets busyState to true, so it is reset here for the next test.
        AppGlobals.busyState.setValue(false);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ViewParameterDetails param(String no, String name, double value, double def, int dot, int attribute) {
        // Every parameter built here has a maximum of 60000, a minimum of 0 and type U16. Only
        // number, name, value, default, decimals and attribute vary.
        return new ViewParameterDetails(no, name, 60000, 0, value, def, "U16", false, false, (byte) dot, attribute, false);
    }

    /**
     * Builds count groups, each with Speed at the given value and no decimals, and Ramp at 1.5
     * with one decimal. Files built with different counts therefore differ in shape.
     */
    private static ArrayList<ViewGroupDetails> groups(int count, double value) {
        ArrayList<ViewGroupDetails> groups = new ArrayList<>();
        for (int g = 0; g < count; g++) {
            ArrayList<ViewParameterDetails> params = new ArrayList<>();
            params.add(param(String.format("%02d-00", g), "Speed", value, 0, 0, 0));
            params.add(param(String.format("%02d-01", g), "Ramp", 1.5, 1.5, 1, 0));
            groups.add(new ViewGroupDetails(String.format("%02d", g), String.format("%02d - Group%d", g, g), params));
        }
        return groups;
    }

    @Test
    public void aWrittenFileReadsBackInItsColumns() throws Exception {
        File dir = Files.createTempDirectory("files").toFile();
        ArrayList<ViewParameterDetails> params = new ArrayList<>();
        params.add(param("00-00", "Status word", 255, 0, 0, 0x40));      // hex column, writable
        params.add(param("00-01", "Max freq", 1.239, 1.5, 2, 0x0208));   // two decimals, read-only
        params.add(param("00-02", "Source", 2, 2, 0, 0x02));             // writable, settable while running
        ArrayList<ViewGroupDetails> written = new ArrayList<>();
        written.add(new ViewGroupDetails("00", "00 - System", params));
        assertTrue(ParamFileKt.writeParamFile(dir.getPath(), "a.txt", written));

        List<String> lines = Files.readAllLines(new File(dir, "a.txt").toPath(), StandardCharsets.US_ASCII);
        assertEquals("TDU004|0.30|   1.60A|293V| 2  HP|31|1|2|", lines.get(0));
        assertTrue(lines.get(3).contains("|00FFH    |0000H    |"));
        // 1.239 at two decimals is written as 1.23 rather than 1.24.
        assertTrue(lines.get(4).contains("|1.23     |1.50     |")); // cut, not rounded

        ArrayList<ViewGroupDetails> read = ParamFileKt.parseGroups(new File(dir, "a.txt").getPath());
        assertEquals(1, read.size());
        assertEquals("00 - System", read.get(0).groupName.trim());
        ViewParameterDetails hex = read.get(0).paramList.get(0);
        ViewParameterDetails dec = read.get(0).paramList.get(1);
        ViewParameterDetails run = read.get(0).paramList.get(2);
        assertEquals(255.0, hex.paramValue, 0);
        // 255 differs from its default 0 and reads back as modified. run's value 2 equals its
        // default and does not.
        assertTrue(hex.modified);
        assertFalse(hex.readOnly);
        assertEquals(1.23, dec.paramValue, 1e-9);
        assertEquals(2, dec.decimalPoint);
        assertTrue(dec.readOnly);
        assertEquals(0x0208, dec.attribute);
        assertTrue(run.runSet);
        assertFalse(run.modified);

        // a file of other content is refused
        Files.write(new File(dir, "b.txt").toPath(), "one line\r\n".getBytes(StandardCharsets.US_ASCII));
        // fail() throws an AssertionError, which the RuntimeException catch does not take. So the
        // test passes only if parseGroups itself throws.
        try {
            ParamFileKt.parseGroups(new File(dir, "b.txt").getPath());
            fail();
        } catch (RuntimeException expected) {
        }
    }

    /** gp from the start (no drive), its file page from the drawer, with these files in the folder. */
    private void openFilesWith(String... names) {
        gpController = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
        gp = gpController.get();
        File folder = new File(gp.getStorageFolder(), "ParameterBackup");
        long time = System.currentTimeMillis() - 60000;
        for (String name : names) {
            // Names starting with "bad" get a one-line file that parseGroups refuses. Names
            // starting with "three" get three groups, and all others get two, with every Speed
            // value at 7.
            if (name.startsWith("bad")) {
                folder.mkdirs();
                try {
                    Files.write(new File(folder, name).toPath(), "x\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            } else {
                ParamFileKt.writeParamFile(folder.getPath(), name, groups(name.startsWith("three") ? 3 : 2, 7));
            }
            // Times start a minute back and rise by one second per file, so the rows follow the
            // argument order.
            new File(folder, name).setLastModified(time += 1000); // listed in this order
        }
        ((NavigationView) gp.findViewById(R.id.nav_view_gp)).getMenu().performIdentifierAction(R.id.nav_file_list, 0);
        idle(100);
    }

    private Object shown() {
        NavHostFragment host = (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void compare(int first, int second) throws InterruptedException {
        RecyclerView list = gp.findViewById(R.id.fileList_recycler);
        list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.checkBox_file).performClick();
        list.findViewHolderForAdapterPosition(second).itemView.findViewById(R.id.checkBox_file).performClick();
        gp.findViewById(R.id.compare_fab).performClick();
        // Runs up to 100 rounds of 20 ms looper time plus 5 ms of real sleep, and stops early at
        // the compare page or at any toast. Callers therefore reset ShadowToast first, or an old
        // toast would end the wait at once.
        for (int i = 0; i < 100 && gp.getSupportFragmentManager() != null && !(shown() instanceof FileCompareFragment)
                && ShadowToast.getLatestToast() == null; i++) {
            idle(20);
            Thread.sleep(5);
        }
        idle(100);
    }

    @Test
    public void compareNeedsTwoFilesOfTheSameShape() throws Exception {
        openFilesWith("a.txt", "b.txt", "three.txt", "bad.txt");
        gp.findViewById(R.id.compare_fab).performClick();
        // With no file ticked, the button only shows the compare_select toast.
        assertEquals(gp.getString(R.string.compare_select), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // rows are ordered by date: a, b, three, bad
        compare(1, 2);
        // b has two groups and three has three, so they are refused as incomparable.
        assertEquals(gp.getString(R.string.incomparable_files), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        compare(2, 3); // row 2 unchecked: b and bad
        // The toast for an unreadable file ends with the name of that file.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(": bad.txt"));
        ShadowToast.reset();
        compare(3, 0); // row 3 unchecked: two equal files, no difference
        // a and b both hold the same two groups at value 7, so no_diff is shown in place of the
        // list.
        assertEquals(View.VISIBLE, gp.findViewById(R.id.no_diff).getVisibility());
        assertEquals(View.GONE, gp.findViewById(R.id.expand_list).getVisibility());
    }

    @Test
    public void theFileLimitRefusesBackupAndImport() throws Exception {
        openFilesWith("a.txt");
        // The folder already holds one file, so a limit of 1 with the limit turned on is already
        // reached.
        AppPrefs.preferences.edit().putInt("ParamFileLimit", 1).putBoolean("ParamFileStatus", true).commit();
        gp.findViewById(R.id.import_btn).performClick();
        assertEquals(gp.getString(R.string.limit_reached), ShadowToast.getTextOfLatestToast());
        // Drains every activity gp started, checking that none of them is a content picker.
        for (Intent started; (started = shadowOf(gp).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_GET_CONTENT.equals(started.getAction())); // no picker
        }
        AppGlobals.busyState.setValue(true); // as while connected: the limit is checked before the drive is read
        gp.findViewById(R.id.backup_btn).performClick();
        idle(100);
        assertEquals(gp.getString(R.string.limit_reached), ShadowToast.getTextOfLatestToast());
        // The backup is refused before its name dialog opens.
        assertNull(gp.getSupportFragmentManager().findFragmentByTag("Backup File"));
    }
}
