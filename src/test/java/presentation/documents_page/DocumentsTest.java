/*
 * Opens the general-purpose app, and for the delete test also the pump and elevator apps, through
 * Program.openApp, then checks the documents page and About. A manual is put in place by writing
 * pdf() into the app's documents folder before the page is shown. englishRow() then expands the
 * list to the English row, whose buttons the tests press. The viewer and the download run off the
 * main thread, so those tests loop with short real sleeps and main looper idles until a result
 * shows or the loop runs out.
 */
package presentation.documents_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;
import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;
import com.renbevik.deltadrivetool.presentation.about.AboutFragment;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.language.AppGlobals;
import host.Program;

/** Documents (J26) and About (J28) in the gp app, reached from its drawer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Uses the app manager's navigation action to the gp app.
     */
    private static GPActivity openGp() {
        return (GPActivity) open(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
    }

    /** The app manager opens an app (its action from the app manager), as the user picks it. */
    private static Activity open(int action, Class<? extends Activity> type) {
        // Drive shadows go in before the activity starts; each open installs them again.
        standin.drive.DriveShadows.install((MyApplication) RuntimeEnvironment.getApplication());
        Activity app = Program.openApp(action, type).get();
        // idle() runs what is due on the main looper now, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** Picks a drawer entry as the user does. */
    private static Fragment drawer(GPActivity gp, int item) {
        ((NavigationView) gp.findViewById(R.id.nav_view_gp)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(gp);
    }

    private static Fragment shown(GPActivity gp) {
        NavHostFragment host = (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Expands the documents list's first group, then its English row, as the user does; gives the row. */
    public static View englishRow(ExpandableListView list) {
        // After group 0 expands, list child 1 is that group's first child row, the English row;
        // child 0 is the group header.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        View english = list.getChildAt(1);
        // expander2 opens the row's buttons. The row itself is returned so the tests can find
        // those buttons in it.
        english.findViewById(R.id.expander2).performClick();
        return english;
    }

    /** A plain PDF of two pages, the first A4, the second letter size. */
    public static byte[] pdf() {
        // ISO-8859-1 keeps each character as one byte. Page 3 gives its own MediaBox of 595 by 842
        // points, while page 4 has none and takes the 612 by 792 box from its parent Pages node,
        // which is why the two sizes differ.
        return ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792] >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n"
                + "4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void aUserManualInTheDocumentsFolderOpensInTheViewer() throws Exception {
        GPActivity gp = openGp();
        File manual = new File(AppGlobals.getFolderName(), "GP/DocumentsBackup/UserManual/GP/English/GP-UserManual.pdf");
        manual.getParentFile().mkdirs();
        Files.write(manual.toPath(), pdf());

        DocumentsFragment_gp documents = (DocumentsFragment_gp) drawer(gp, R.id.nav_doc_list);
        ExpandableListView list = documents.listView;
        // The first group's title is the app's name.
        assertEquals("GP", ((TextView) list.getChildAt(0).findViewById(R.id.level1Title)).getText().toString());
        View english = englishRow(list);
        assertEquals("English", ((TextView) english.findViewById(R.id.level2Title)).getText().toString());
        // the manual is there: view is offered, load is not; no data sheet yet: only load
        assertTrue(english.findViewById(R.id.view_fileUM_eng).isEnabled());
        assertTrue(!english.findViewById(R.id.btn_loadUM_eng).isEnabled());
        assertTrue(!english.findViewById(R.id.view_fileDS_eng).isEnabled());
        english.findViewById(R.id.view_fileUM_eng).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewDocFragment_gp viewer = (ViewDocFragment_gp) shown(gp);
        // Runs up to 100 rounds of a 20 ms real sleep plus a looper idle, about two seconds, until
        // the viewer reports pages.
        for (int i = 0; i < 100 && viewer.pdfView.getPageCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, viewer.pdfView.getPageCount());
        // findNavController on the viewer fragment gives the gp host's controller.
        NavController nav = NavHostFragment.findNavController(viewer);
        assertEquals(R.id.nav_view_doc, nav.getCurrentDestination().getId());
    }

    /** Not there: the download starts with the token request, which nothing answers here (stubs/hosts). */
    @Test
    public void aMissingManualIsTriedAndEndsInTheCodesFailurePath() throws Exception {
        GPActivity gp = openGp();
        ExpandableListView list = ((DocumentsFragment_gp) drawer(gp, R.id.nav_doc_list)).listView;
        View english = englishRow(list);
        english.findViewById(R.id.btn_loadUM_eng).performClick();
        // The progress dialog is up straight after the click, before any network reply.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Downloading Catalog..."
        String failure = null;
        // Runs up to 250 rounds of 20 ms, about five seconds. Each round rescans the whole log for
        // an entry tagged "error : " and keeps its message, and the loop ends once one is found.
        for (int i = 0; i < 250 && failure == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) if ("error : ".equals(item.tag)) failure = item.msg;
        }
        // The logged message doubles as the assertion message, so a failure shows what was logged.
        assertTrue(failure, failure.contains("NoConnectionError"));
        // A failed download writes no file.
        assertTrue(!new File(AppGlobals.getFolderName(), "GP/DocumentsBackup/UserManual/GP/English/GP-UserManual.pdf").exists());
    }

    /** Documents in each app (gp and pump: drawer; elevator: options menu), English, Delete of the user manual. */
    @Test
    public void aManualIsDeletedInEachApp() throws Exception {
        // Each row lists, in order: the app manager action, the activity class, the drawer's view
        // id (or 0 for an app that uses an options menu), the folder name, the name used in the
        // file path, and the documents list id.
        Object[][] apps = {
                {com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class, R.id.nav_view_gp, "GP", "GP", R.id.documents_list_gp},
                {com.renbevik.deltadrivetool.R.id.from_support_fragment_to_pump, PumpActivity.class, R.id.nav_view_pump, "Pump", "Pump", R.id.documents_list_pump},
                {com.renbevik.deltadrivetool.R.id.from_support_fragment_to_elevator, ElevatorActivity.class, 0, "Elevator", "Elevator", R.id.documents_list_elev}};
        for (Object[] app : apps) {
            // The casts undo the Object row. Each open goes through the launcher and the app
            // manager again.
            Activity activity = open((Integer) app[0], (Class<? extends Activity>) app[1]);
            File manual = new File(AppGlobals.getFolderName(), app[3] + "/DocumentsBackup/UserManual/" + app[4] + "/English/" + app[4] + "-UserManual.pdf");
            manual.getParentFile().mkdirs();
            Files.write(manual.toPath(), pdf());
            // A drawer id of 0 selects the options-menu path.
            if ((Integer) app[2] != 0) {
                ((NavigationView) activity.findViewById((Integer) app[2])).getMenu().performIdentifierAction(R.id.nav_doc_list, 0);
            } else {
                // clickMenuItem runs the activity's options-menu handler for that id.
                shadowOf(activity).clickMenuItem(R.id.nav_doc_list);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The list is found by the app's own list id rather than through its fragment.
            ExpandableListView list = activity.findViewById((Integer) app[5]);
            View english = englishRow(list);
            english.findViewById(R.id.btn_deleteUM_eng).performClick();
            assertTrue(app[3].toString(), !manual.exists());
            assertEquals("File deleted succesfully", ShadowToast.getTextOfLatestToast());
            // Once the file is gone, the load button comes back on.
            assertTrue(english.findViewById(R.id.btn_loadUM_eng).isEnabled());
        }
    }

    @Test
    public void aboutShowsTheVersionName() throws Exception {
        GPActivity gp = openGp();
        AboutFragment about = (AboutFragment) drawer(gp, R.id.nav_about);
        // The page must show the same version name the package manager reports.
        String versionName = gp.getPackageManager().getPackageInfo(gp.getPackageName(), 0).versionName;
        assertEquals("0.6.1", versionName);
        assertEquals(versionName, ((TextView) about.requireView().findViewById(R.id.appVersion)).getText().toString());
    }
}
