package com.renbevik.deltadrivetool.presentation.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.SplashActivity;
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import java.time.Duration;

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

import app.language.AppGlobals;
import app.model.AppPrefs;
import standin.drive.DriveShadows;
import standin.drive.SimulatedDrive;

/** The shared parameter screens (J11, J14, J15) under the pump and elevator apps, with the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class ParametersInPumpAndElevatorTest {
    private ActivityController<? extends AppCompatActivity> controller;
    private SimulatedDrive drive;

    @Before
    public void start() {
        AppGlobals.logger = new app.core.services.AppLogger();
        AppGlobals.busyState.setValue(false);
        AppPrefs.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DDFRoomDatabase.instance = null;
        AppGlobals.databaseRepos = null;
        drive = DriveShadows.install(RuntimeEnvironment.getApplication());
        drive.setReplyDelayMillis(5);
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        idle(0);
        MainActivity.pendingDownloads = new java.util.ArrayList<>();
        MainActivity.installedModules = new java.util.ArrayList<>();
        AppGlobals.databaseRepos = null;
        DDFRoomDatabase.instance = null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** App manager -> the app's activity, then the connect screen's scan list. */
    private <A extends AppCompatActivity> A openConnected(int action, Class<A> activityClass, int hostId) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(action);
        idle(1000);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<A> opened = Robolectric.buildActivity(activityClass, next).setup();
        controller = opened;
        A activity = opened.get();
        ((MyApplication) activity.getApplication()).bindBleService();
        idle(0);
        nav(activity, hostId).navigate(R.id.bluetoothFragment);
        idle(100);
        RecyclerView devices = activity.findViewById(R.id.device_list);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
        nav(activity, hostId).popBackStack();
        idle(100);
        return activity;
    }

    private static NavHostFragment host(AppCompatActivity activity, int hostId) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(hostId);
    }

    private static NavController nav(AppCompatActivity activity, int hostId) {
        return host(activity, hostId).getNavController();
    }

    /** Opens the All tab's group list, then group 8 (four parameters); returns the parameter rows. */
    private static RecyclerView groupEight(AppCompatActivity activity, int hostId, int allTab) throws InterruptedException {
        nav(activity, hostId).navigate(allTab);
        idle(100);
        ParametersTest.await(() -> groups(activity, hostId) != null && groups(activity, hostId).getAdapter() != null, 200);
        RecyclerView groups = groups(activity, hostId);
        assertEquals(13, groups.getAdapter().getItemCount());
        groups.scrollToPosition(8);
        idle(0);
        groups.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 480, 8000);
        groups.findViewHolderForAdapterPosition(8).itemView.performClick();
        idle(100);
        ParametersTest.await(() -> shown(activity, hostId) instanceof ParamLayoutFragment
                && ((RecyclerView) shown(activity, hostId).requireView().findViewById(R.id.param_recyclerView)).getAdapter() != null, 300);
        return shown(activity, hostId).requireView().findViewById(R.id.param_recyclerView);
    }

    private static Fragment shown(AppCompatActivity activity, int hostId) {
        return host(activity, hostId).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView groups(AppCompatActivity activity, int hostId) {
        Fragment shown = shown(activity, hostId);
        return shown instanceof GroupLayoutFragment ? shown.requireView().findViewById(R.id.recyclerview) : null;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * J14-J15 in the app as opened: group 8's four parameters listed, the Edited tab lists 08-01 once
     * the drive holds a non-default value, device information shows the drive's values.
     */
    private void editedAndDeviceInfo(AppCompatActivity activity, int hostId, int allTab, int editedTab) throws Exception {
        assertEquals(4, groupEight(activity, hostId, allTab).getAdapter().getItemCount());
        nav(activity, hostId).popBackStack(allTab, false);
        idle(100);
        drive.answer(ParametersTest.frame(0x06, 0x0801, 7));
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).setSelectedItemId(editedTab);
        idle(200);
        assertTrue(shown(activity, hostId) instanceof EditedParameterFragment);
        ParametersTest.await(() -> list(activity, hostId, R.id.edited_param_recyclerView).getAdapter() != null, 2000);
        assertEquals("08-01", text(row(list(activity, hostId, R.id.edited_param_recyclerView), 3), R.id.textView));

        nav(activity, hostId).navigate(R.id.nav_device_info);
        idle(100);
        RecyclerView info = list(activity, hostId, R.id.device_info_rv);
        ParametersTest.await(() -> "VFD - MS".equals(text(row(info, 0), R.id.device_info_value)), 100);
        ParametersTest.await(() -> text(row(info, 1), R.id.device_info_value).startsWith("1.23"), 100);
        ParametersTest.await(() -> "0".equals(text(row(info, 2), R.id.device_info_value).trim()), 100);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing)); // "Reading device information" closed
    }

    private static RecyclerView list(AppCompatActivity activity, int hostId, int id) {
        return shown(activity, hostId).requireView().findViewById(id);
    }

    @Test
    public void pumpListsGroupEightTheEditedTabAndDeviceInformation() throws Exception {
        PumpActivity pump = openConnected(R.id.from_support_fragment_to_pump, PumpActivity.class, R.id.nav_host_fragment_pump);
        ParametersTest.await(() -> pump.ddfReady, 600);
        editedAndDeviceInfo(pump, R.id.nav_host_fragment_pump, R.id.nav_parameter_pump, R.id.nav_edited_pump);
    }

    @Test
    public void elevatorListsGroupEightTheEditedTabAndDeviceInformation() throws Exception {
        ElevatorActivity elevator = openConnected(R.id.from_support_fragment_to_elevator, ElevatorActivity.class, R.id.nav_host_fragment_elevator);
        ParametersTest.await(() -> elevator.ddfReady, 600);
        editedAndDeviceInfo(elevator, R.id.nav_host_fragment_elevator, R.id.nav_parameter_elev, R.id.nav_edited_elv);
    }
}
