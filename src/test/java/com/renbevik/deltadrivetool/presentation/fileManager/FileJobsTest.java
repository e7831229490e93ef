package com.renbevik.deltadrivetool.presentation.fileManager;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.download.FileNameDialog;
import app.export.ParamFileKt;
import app.language.AppGlobals;
import app.viewdetails.ViewGroupDetails;
import app.viewdetails.ViewParameterDetails;
import host.Program;
import standin.drive.DriveMemory;
import standin.drive.SimulatedDrive;

/** Parameter files (J17) in gp with the stand-in drive: back up, view, compare, send, share, delete, import. */
@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {
    /**
     * Shared by the helpers; set once per test by openFiles and released by closeGp.
     */
    private MyApplication app;
    private SimulatedDrive drive;
    private ActivityController<GPActivity> gpController;
    private GPActivity gp;

    @Before
    public void driveInRange() {
        com.renbevik.deltadrivetool.presentation.report_page.ReportTest.forgetFileProviderRoots();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppGlobals.logger = new app.core.services.AppLogger();
        drive = standin.drive.DriveShadows.install(app);
        app.bindBleService();
        idle(0);
        // Nulling these before gp opens makes the connection load the DDF anew instead of using
        // one left from an earlier test.
        DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
    }

    @After
    public void closeGp() {
        gpController.pause().stop().destroy();
        app.getBleService().disconnectGatt();
        idle(200);
        // the loaded DDF stays behind in statics: later tests start without it
        DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
        MainActivity.pendingDownloads.clear();
        MainActivity.installedModules.clear();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens gp from the app manager (connected to the drive when asked) and its file page from the drawer. */
    private FileListFragment openFiles(boolean connect) throws InterruptedException {
        gpController = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
        gp = gpController.get();
        if (connect) {
            // The app's own connect screen is used, so the test follows the same path as a user
            // tapping the drive.
            GPActivity.getNavController(gp).navigate(R.id.bluetoothFragment); // the connect screen: tap the drive
            idle(100);
            ((RecyclerView) gp.findViewById(com.renbevik.deltadrivetool.R.id.device_list)).findViewHolderForAdapterPosition(0)
                    .itemView.performClick();
            idle(300);
            // Backups need the loaded DDF, so the file page is opened only after ddfReady.
            await(() -> gp.ddfReady, 120000);
        }
        ((NavigationView) gp.findViewById(R.id.nav_view_gp)).getMenu().performIdentifierAction(R.id.nav_file_list, 0);
        idle(100);
        return (FileListFragment) shown();
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private File backupFolder() {
        // The share test expects this folder to end in GP/ParameterBackup.
        return new File(gp.getStorageFolder(), "ParameterBackup");
    }

    /** Types the name into the page's name dialog and presses OK. */
    private FileNameDialog enterName(String tag, String name) {
        idle(100);
        FileNameDialog dialog = (FileNameDialog) gp.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.inputEditText.setText(name);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        return dialog;
    }

    private void backUp(FileListFragment page, String name) throws InterruptedException {
        gp.findViewById(R.id.backup_btn).performClick();
        enterName("Backup File", name);
        // A backup counts as done only when the file exists and AppGlobals.initialized is false
        // again; the file alone does not end the wait.
        await(() -> new File(backupFolder(), name + ".txt").exists() && !AppGlobals.initialized, 120000);
        idle(100);
    }

    /** Picks an item of the row's popup menu, as a user does. */
    private void rowMenu(int row, int item) {
        RecyclerView list = gp.findViewById(R.id.fileList_recycler);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.file_options).performClick();
        idle(0);
        // The popup's content is either the ListView itself or a group whose first child is the
        // ListView, so both layouts are handled.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = popup.getContentView() instanceof ListView ? (ListView) popup.getContentView()
                : (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by id, not position, so reordering the menu does not break the
            // tests. An id that is not in the menu clicks nothing.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == item) items.performItemClick(null, i, item);
        }
        idle(100);
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private void setDrive(int register, int value) {
        drive.answer(SimulatedDrive.Companion.withCrc(new byte[]{(byte) 0xFF, 0x06, (byte) (register >> 8), (byte) register,
                (byte) (value >> 8), (byte) value}));
    }

    @Test
    public void backupWritesEveryParameterOfTheDrive() throws Exception {
        FileListFragment page = openFiles(true);
        gp.findViewById(R.id.backup_btn).performClick();
        // An empty name leaves the dialog open with empty_filename as its error. The next
        // enterName finds the same dialog by its tag.
        FileNameDialog dialog = enterName("Backup File", "");
        assertEquals(gp.getString(R.string.empty_filename), dialog.inputLayout.getError().toString()); // refused
        enterName("Backup File", "first");
        await(() -> new File(backupFolder(), "first.txt").exists() && !AppGlobals.initialized, 120000);

        ArrayList<ViewGroupDetails> groups = ParamFileKt.parseGroups(new File(backupFolder(), "first.txt").getPath());
        // Each group of the file must match DriveMemory's group list and its parameter count per
        // group.
        assertEquals(DriveMemory.INSTANCE.getGroups().size(), groups.size());
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            assertEquals(DriveMemory.INSTANCE.getParamCounts().get(g).intValue(), groups.get(g).paramList.size());
            for (ViewParameterDetails p : groups.get(g).paramList) {
                // The register is the group index shifted by 8, ORed with the number after "gg-".
                // For example, "01-10" in group 1 gives 1 << 8 | 10 = 0x010A.
                int register = g << 8 | Integer.parseInt(p.paramNo.substring(3));
                // The file holds scaled values. For example, 10.0 with one decimal times 10^1 is
                // 100, the raw register value. paramNo serves as the failure message.
                assertEquals(p.paramNo, (double) drive.register(register), p.paramValue * Math.pow(10, p.decimalPoint), 1e-6);
                count++;
            }
        }
        assertEquals(548, count);
        assertEquals("01 - Motor", groups.get(1).groupName.trim());
        assertEquals("Accel time 1", groups.get(1).paramList.get(10).paramName.trim());
        // A backup adds exactly one row to the list.
        assertEquals(1, ((RecyclerView) gp.findViewById(R.id.fileList_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void viewShowsTheFileByGroup() throws Exception {
        backUp(openFiles(true), "first");
        ((RecyclerView) gp.findViewById(R.id.fileList_recycler)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.file_item).performClick();
        await(() -> shown() instanceof ViewFileFragment, 120000);
        idle(100);
        android.widget.Spinner groups = gp.findViewById(R.id.spinner);
        // Position 0 is ALL and position 1 is group 00, so setSelection(2) picks group 01, which
        // has 16 rows.
        assertEquals(14, groups.getCount()); // ALL and the drive's 13 groups
        RecyclerView table = gp.findViewById(R.id.viewParamList_recycler);
        assertEquals(548, table.getAdapter().getItemCount());
        groups.setSelection(2);
        idle(100);
        assertEquals(16, table.getAdapter().getItemCount()); // 01 - Motor
    }

    @Test
    public void compareShowsTheChangedParameter() throws Exception {
        FileListFragment page = openFiles(true);
        backUp(page, "first");
        // 250 at one decimal reads as 25.0 in the second backup, so it is the only difference
        // between the two files.
        setDrive(0x010A, 250); // 01-10 Accel time 1: 10.0 -> 25.0
        backUp(page, "second");
        RecyclerView list = gp.findViewById(R.id.fileList_recycler);
        // Ticking both rows' check boxes selects the two files the compare button uses.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox_file).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox_file).performClick();
        gp.findViewById(R.id.compare_fab).performClick();
        await(() -> shown() instanceof FileCompareFragment, 120000);
        ExpandableListView diffs = gp.findViewById(R.id.expand_list);
        // Only the group holding the changed parameter is listed. Child 1 of that group is the
        // 01-10 row, with its value from each file.
        assertEquals(1, diffs.getExpandableListAdapter().getGroupCount());
        assertEquals("01 - Motor", ((app.model.CompareGroupData) diffs.getExpandableListAdapter().getGroup(0)).groupName.trim());
        app.model.CompareParamData change = (app.model.CompareParamData) diffs.getExpandableListAdapter().getChild(0, 1);
        assertEquals("01-10", change.paramNo);
        assertEquals(10.0, change.param1Value, 1e-9);
        assertEquals(25.0, change.param2Value, 1e-9);
    }

    @Test
    public void sendingAFileWritesItBackToTheDrive() throws Exception {
        FileListFragment page = openFiles(true);
        backUp(page, "first");
        setDrive(0x010A, 250);
        // Both registers are changed after the backup. The send must return 0x010A to 100 and
        // 0x0C41 to 50, the values the backup read.
        setDrive(0x0C41, 7);
        rowMenu(0, R.id.transfer_file);
        confirm();
        await(() -> !AppGlobals.initialized && drive.register(0x0C41) == 50, 120000);
        assertEquals(100, (int) drive.register(0x010A));
        assertEquals(gp.getString(R.string.PARAMETER_TRANSFER_COMPLETED), ShadowToast.getTextOfLatestToast());
        // Checks every dialog Robolectric recorded, not only the latest, so a leftover progress or
        // confirm box fails the test.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing)); // no box left
    }

    /** The file page (not connected) with a file in its folder, as a backup leaves it. */
    private File openFilesWithASavedFile(String name) throws InterruptedException {
        // The file is written after the page has opened, and gp is paused and resumed before its
        // row is used. Unlike backUp, the name here includes ".txt".
        openFiles(false);
        ArrayList<ViewParameterDetails> params = new ArrayList<>();
        params.add(new ViewParameterDetails("00-00", "Identity code", 65535, 0, 3, 0, "U16", false, false, (byte) 0, 0, false));
        ArrayList<ViewGroupDetails> groups = new ArrayList<>();
        groups.add(new ViewGroupDetails("00", "00 - System", params));
        ParamFileKt.writeParamFile(backupFolder().getPath(), name, groups);
        gpController.pause().resume();
        idle(100);
        return new File(backupFolder(), name);
    }

    @Test
    public void shareSendsTheFileThroughTheFileProvider() throws Exception {
        openFilesWithASavedFile("first.txt");
        rowMenu(0, R.id.share_file);
        // The share goes out as a chooser whose EXTRA_INTENT is the ACTION_SEND intent. Its stream
        // URI must come from the app's FileProvider authority.
        Intent chooser = shadowOf(gp).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renbevik.deltadrivetool.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/GP/ParameterBackup/first.txt"));
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        File file = openFilesWithASavedFile("first.txt");
        rowMenu(0, R.id.delete_file);
        confirm();
        // Waits for the list to empty, then checks the file is gone and no_fileView is shown.
        await(() -> ((RecyclerView) gp.findViewById(R.id.fileList_recycler)).getAdapter().getItemCount() == 0, 120000);
        assertFalse(file.exists());
        assertEquals(android.view.View.VISIBLE, gp.findViewById(R.id.no_fileView).getVisibility());
    }

    @Test
    public void importCopiesThePickedFileIntoTheFolder() throws Exception {
        openFiles(false);
        File picked = new File(app.getCacheDir(), "picked.txt");
        Files.write(picked.toPath(), "a parameter file".getBytes(StandardCharsets.US_ASCII));
        gp.findViewById(R.id.import_btn).performClick();
        Intent pick = shadowOf(gp).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) pick = shadowOf(gp).getNextStartedActivityForResult().intent;
        // Answers the picker with a file: URI to the cached file. The page then asks for a name in
        // its LoadFile dialog, and ".txt" is appended to the copy.
        shadowOf(gp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        enterName("LoadFile", "imported");
        File copy = new File(backupFolder(), "imported.txt");
        await(() -> ((RecyclerView) gp.findViewById(R.id.fileList_recycler)).getAdapter().getItemCount() == 1, 120000);
        // The copy must hold the picked file's bytes unchanged.
        assertEquals("a parameter file", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.US_ASCII));
    }
}
