/*
 * Exercises the gp app's report screen under Robolectric. openReports installs the simulated
 * drive, saves user information through Settings, connects through the scan list, waits for the
 * DDF and then opens Report from the drawer. saveAs fills in the save-as dialog and alternates
 * real sleeps with looper idling, so the drive's replies arrive and the PDF is written under the
 * storage folder's ReportBackup directory. The tests then read the PDF bytes as text and check the
 * document list, the viewer, the share intent, deletion and the name rules. closeGp disconnects
 * and clears the static database and module state.
 */
package com.renbevik.deltadrivetool.presentation.report_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.download.HexConverter;
import app.widget.filter.FilenameLengthFilter;
import app.language.AppGlobals;
import app.model.AppPrefs;
import host.Program;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/**
 * Reports (J18) in the gp app as the program opens it: the user information saved in Settings,
 * the drive stand-in connected through the scan list, drawer -> Report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * These 14 status registers are what a report reads. reportRules checks that one
     * single-register read was sent for each of them.
     */
    private static final String[] REGISTERS = {"0x2110", "0x0006", "0x2210", "0x2211", "0x220B", "0x220C",
            "0x210C", "0x2229", "0x051C", "0x052C", "0x2100", "0x0C5D", "0x0C5E", "0x0C5F"};
    private SimulatedDrive drive;
    private GPActivity gp;
    private org.robolectric.android.controller.ActivityController<GPActivity> gpController;

    /** FileProvider keeps the storage root of the first test that shared a file; each test has its own. */
    public static void forgetFileProviderRoots() {
        try {
            // sCache is private and static, so it is reached by reflection. Clearing it makes the
            // next share build its roots from this test's storage, and a reflection failure fails
            // the test.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private ReportFragment openReports() {
        // The drive is installed before the app opens, so the scan list finds it.
        drive = DriveShadows.install((MyApplication) RuntimeEnvironment.getApplication());
        forgetFileProviderRoots();
        gpController = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
        gp = gpController.get();
        idle(0);

        drawer(R.id.nav_settings);
        ListView settings = gp.findViewById(R.id.setting_list);
        // The first settings row opens the user information form filled in below.
        settings.performItemClick(settings.getChildAt(0), 0, 0);
        idle(0);
        ((EditText) gp.findViewById(R.id.fullName)).setText("Ada Lovelace");
        ((EditText) gp.findViewById(R.id.email)).setText("ada@example.com");
        ((EditText) gp.findViewById(R.id.phone)).setText("+44 20 7946 0000");
        ((EditText) gp.findViewById(R.id.company)).setText("Analytical Engines");
        gp.findViewById(R.id.submit).performClick();
        // Polls up to 100 times at 20 ms until the "User" key is stored, because saving may finish
        // after the click returns.
        for (int i = 0; i < 100 && AppPrefs.preferences.getString("User", null) == null; i++) sleep(20);

        GPActivity.getNavController(gp).navigate(R.id.bluetoothFragment);
        idle(100);
        RecyclerView devices = gp.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
        // Right after the click the app reports itself busy with the connection.
        assertTrue(AppGlobals.busyState.getValue());
        // the gp app loads the drive's description on connect: let it finish before the report
        for (int i = 0; i < 300 && !gp.ddfReady; i++) {
            // Each round gives other work 20 ms of real time and then runs 100 ms of main-looper
            // tasks, up to 300 rounds.
            sleep(20);
            idle(100);
        }
        return (ReportFragment) drawer(R.id.nav_report_list);
    }

    @After
    public void closeGp() {
        // The activity is paused and stopped. disconnectGatt ends the BLE connection so the next
        // test connects afresh.
        if (gpController != null) gpController.pause().stop();
        ((MyApplication) RuntimeEnvironment.getApplication()).getBleService().disconnectGatt();
        idle(200);
        DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
        MainActivity.pendingDownloads.clear();
        MainActivity.installedModules.clear();
    }

    private Fragment drawer(int item) {
        ((NavigationView) gp.findViewById(R.id.nav_view_gp)).getMenu().performIdentifierAction(item, 0);
        idle(0);
        return shown();
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** "Generate report", the name typed into the save-as dialog, OK; the drive's replies come in. */
    private UserKeyDialogView saveAs(String name) {
        gp.findViewById(R.id.reportGen).performClick();
        idle(0);
        // The save-as dialog is found by its fragment tag "LoadFile".
        DialogFragment dialog = (DialogFragment) gp.getSupportFragmentManager().findFragmentByTag("LoadFile");
        UserKeyDialogView view = new UserKeyDialogView(dialog);
        view.field.setText(name);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Fifteen rounds give about 0.3 s of real time and 1.5 s of looper time for the replies
        // and the PDF writing.
        for (int i = 0; i < 15; i++) {
            sleep(20);
            idle(100);
        }
        return view;
    }

    /**
     * Holds the dialog, its name field and the TextInputLayout that shows name errors, so a test
     * can act again on a dialog that stays open.
     */
    private static final class UserKeyDialogView {
        final DialogFragment dialog;
        final EditText field;
        final TextInputLayout layout;

        UserKeyDialogView(DialogFragment dialog) {
            this.dialog = dialog;
            this.field = dialog.getDialog().findViewById(R.id.editText);
            this.layout = dialog.getDialog().findViewById(R.id.layout_password);
        }
    }

    private File report(String name) {
        // The name passed in already includes the ".pdf" extension.
        return new File(gp.getStorageFolder(), "ReportBackup/" + name);
    }

    private RecyclerView list() {
        return gp.findViewById(R.id.docfileList_recycler);
    }

    /** The row's options button, then the item at position in its popup (view, share, delete). */
    private void rowMenu(int row, int position) {
        // The options button opens a PopupWindow whose ListView lists view, share and delete at
        // positions 0, 1 and 2.
        list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.doc_options).performClick();
        idle(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        items.performItemClick(items.getChildAt(position), position, position);
        idle(0);
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(File pdf) throws Exception {
        // ISO-8859-1 maps each byte to one char, so the literal strings in the PDF can be found
        // with contains.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aReportReadsTheDriveAndIsListed() throws Exception {
        openReports();
        saveAs("pump room");
        // A second save in the same visit must also produce a complete file.
        saveAs("pump room 2"); // a second report in the same run
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "Generating report" closed
        for (String name : new String[]{"pump room.pdf", "pump room 2.pdf"}) {
            String content = text(report(name));
            assertTrue(content.startsWith("%PDF-"));
            // PDF literal strings are written in parentheses, so each value is searched together
            // with its brackets.
            assertTrue(content.contains("(Analytical Engines)"));
            assertTrue(content.contains("(VFD - MS)")); // 0x2110 = 0x2000
            assertTrue(content.contains("(1.23)"));     // 0x0006 = 123, two decimals
            assertTrue(content.contains("(42)"));       // operating days, 0x051C
        }
        // Both reports are listed, and the first row is the first one saved.
        assertEquals(2, list().getAdapter().getItemCount());
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        TextView name = (TextView) ((android.view.ViewGroup) row.findViewById(R.id.file_item)).getChildAt(0);
        assertEquals("pump room.pdf", name.getText().toString());
        assertEquals(View.VISIBLE, gp.findViewById(R.id.doctable_header).getVisibility());
    }

    @Test
    public void aReportOpensInTheViewer() throws Exception {
        openReports();
        saveAs("viewed");
        // Clicking the file item opens the viewer fragment.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.file_item).performClick();
        idle(0);
        ViewReportFragment viewer = (ViewReportFragment) shown();
        // Polls up to 100 times until the viewer reports a page, since loading may finish after
        // the click.
        for (int i = 0; i < 100 && viewer.pdfView.getPageCount() == 0; i++) {
            sleep(20);
            idle(0);
        }
        assertEquals(1, viewer.pdfView.getPageCount());
        // The viewer's directory plus the file name must point to the saved report.
        assertEquals(report("viewed.pdf").getAbsolutePath(), viewer.reportDirectory + "/viewed.pdf");
    }

    @Test
    public void aReportIsSharedThroughTheFileProvider() {
        openReports();
        saveAs("first");
        saveAs("shared");
        ((app.ui.adapter.DocListAdapter) list().getAdapter()).isSame(1, 0); // dragged to the top
        idle(0);
        // Position 1 of the popup is share, which starts a chooser that wraps the send intent.
        rowMenu(0, 1);
        Intent chooser = shadowOf(gp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the FileProvider authority and points into the gp storage's
        // ReportBackup folder.
        assertEquals("com.renbevik.deltadrivetool.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/GP/ReportBackup/shared.pdf"));
    }

    @Test
    public void aReportIsDeleted() {
        openReports();
        // All three reports are saved during one visit to the screen.
        for (String name : new String[]{"shift a", "shift b", "shift c"}) saveAs(name); // one visit
        for (int left = 2; left >= 0; left--) {
            // Each round deletes row 0 through popup position 2, confirms, and then polls until
            // the list has shrunk to the expected count.
            rowMenu(0, 2);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 50 && list().getAdapter().getItemCount() > left; i++) {
                sleep(20);
                idle(0);
            }
            assertEquals(left, list().getAdapter().getItemCount());
            if (left == 2) {
                // After the first deletion "shift a" is gone, showing that row 0 held the earliest
                // saved report.
                assertFalse(report("shift a.pdf").exists());
                // each row is dated with its save time
                for (int row = 0; row < 2; row++) {
                    View item = list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.file_item);
                    String date = ((TextView) ((android.view.ViewGroup) item).getChildAt(1)).getText().toString();
                    // A row dated from a zero timestamp would show 1970, so its absence shows the
                    // save time was used.
                    assertFalse(date, date.contains("1970"));
                }
            }
        }
        // Once the last report is deleted, the empty view is shown.
        assertEquals(View.VISIBLE, gp.findViewById(R.id.no_fileView).getVisibility());
    }

    @Test
    public void reportRules() throws Exception {
        openReports();

        // the 14 status registers are read, one register each; the PDF waits for every reply
        saveAs("all.pdf");
        for (String register : REGISTERS) {
            // parseAddress gives the register's high and low bytes. A matching request has
            // function 3 at byte 1, the address at bytes 2 and 3, and a count of 1 at bytes 4 and
            // 5.
            byte[] address = HexConverter.parseAddress(register);
            assertTrue(register, drive.getRequests().stream().anyMatch(r -> r[1] == 3 && r[2] == address[0]
                    && r[3] == address[1] && r[4] == 0 && r[5] == 1));
        }
        assertTrue(report("all.pdf").exists()); // ".pdf" typed: not added twice

        // a drive that doesn't answer: no PDF
        drive.setSilent(true);
        saveAs("quiet");
        assertFalse(report("quiet.pdf").exists());
        drive.setSilent(false);

        // an empty name is refused in the dialog, which stays open; a long one is cut to the limit
        UserKeyDialogView empty = saveAs("");
        assertEquals(gp.getString(R.string.empty_filename), empty.layout.getError().toString());
        assertTrue(empty.dialog.getDialog().isShowing());
        char[] longName = new char[300];
        Arrays.fill(longName, 'a');
        empty.field.setText(new String(longName));
        // The filename length filter cuts the 300 typed characters down to MAX_LENGTH.
        assertEquals(FilenameLengthFilter.MAX_LENGTH, empty.field.getText().length());

        // an existing name is refused
        int before = list().getAdapter().getItemCount();
        // The open dialog is dismissed before a new save. "all" matches the existing all.pdf, so
        // the list count must not change.
        empty.dialog.dismiss();
        saveAs("all");
        assertEquals(before, list().getAdapter().getItemCount());
    }
}
