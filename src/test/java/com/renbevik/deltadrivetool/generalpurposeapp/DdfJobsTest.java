package com.renbevik.deltadrivetool.generalpurposeapp;

import static host.Program.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurpose.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.data.entity.ErrorItem;
import app.language.AppGlobals;
import host.Program;
import standin.drive.SimulatedDrive;

/** Identify the drive and load its DDF (J8); fault alert, reset and details (J9): gp, stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class DdfJobsTest {
    private MyApplication app;
    private SimulatedDrive drive;
    private ActivityController<GPActivity> gpController;

    @Before
    public void driveInRange() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppGlobals.logger = new app.core.services.AppLogger();
        drive = standin.drive.DriveShadows.install(app);
        app.bindBleService();
        idle(0);
        // the database and its repository as a fresh install has them
        DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
    }

    @After
    public void closeGp() {
        gpController.pause().stop().destroy(); // the monitor's polls run on their own threads until paused
        app.getBleService().disconnectGatt();
        idle(200);
        DDFRoomDatabase.instance = null; // later tests start without this DDF
        AppGlobals.databaseRepos = null;
        MainActivity.pendingDownloads.clear();
        MainActivity.installedModules.clear();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user opens the connect screen and taps the stand-in drive in the scan list. */
    private static void connect(GPActivity gp) {
        GPActivity.getNavController(gp).navigate(R.id.bluetoothFragment);
        idle(100);
        RecyclerView list = gp.findViewById(com.renbevik.deltadrivetool.R.id.device_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
    }

    /** Opens gp from the app manager, connects to the drive and waits until its DDF is loaded. */
    private GPActivity connectedGp() throws InterruptedException {
        gpController = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class);
        GPActivity gp = gpController.get();
        connect(gp);
        // label, QIP, download (fails: no host is reached), default DDF, tables: real threads and looper time
        await(() -> gp.ddfReady, 30000);
        return gp;
    }

    @Test
    public void connectingLoadsTheDefaultDdfAndASecondConnectionReusesIt() throws Exception {
        GPActivity gp = connectedGp();
        assertEquals(standin.drive.DriveMemory.INSTANCE.getQip(), AppGlobals.getSharedRepository().getQipCode());
        List<ErrorItem> errors = MainActivity.pendingDownloads;
        assertEquals(6, errors.size());
        assertEquals(3, MainActivity.installedModules.size());
        assertTrue(gp.ddfFile(gp.deviceName).exists()); // kept as this drive's previous DDF
        assertEquals("Connected", gp.connectionState);
        // a second connection to the same drive keeps the database
        app.getBleService().disconnectGatt();
        idle(200);
        gp.ddfReady = false;
        connect(gp);
        await(() -> gp.ddfReady, 30000);
        assertEquals(6, MainActivity.pendingDownloads.size());
    }

    @Test
    public void anErrorShowsTheDdfTextAndResetClearsItInTheDrive() throws Exception {
        GPActivity gp = connectedGp();
        drive.answer(SimulatedDrive.Companion.withCrc(new byte[]{(byte) 0xFF, 0x06, 0x21, 0x00, 0x00, 0x15}));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.FaultName) != null, 10000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("oL : Drive overload", ((TextView) dialog.findViewById(R.id.FaultName)).getText().toString());
        assertEquals("The drive carried more than 150 % of its rated current for too long.",
                ((TextView) dialog.findViewById(R.id.fault_description)).getText().toString());
        dialog.findViewById(R.id.dialogResetBtn).performClick();
        idle(300);
        assertEquals(0x0002, (int) drive.register(0x2002));
        // the next fault: Details opens the events page
        drive.answer(SimulatedDrive.Companion.withCrc(new byte[]{(byte) 0xFF, 0x06, 0x21, 0x00, 0x00, 0x16}));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogDetailsBtn) != null, 10000);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("EoL1 : Motor overload", ((TextView) dialog.findViewById(R.id.FaultName)).getText().toString());
        dialog.findViewById(R.id.dialogDetailsBtn).performClick();
        idle(300);
        assertEquals(R.id.nav_events, GPActivity.getNavController(gp).getCurrentDestination().getId());
    }
}
