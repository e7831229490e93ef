package com.renbevik.deltadrivetool.presentation.parameters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.SplashActivity;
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

import app.language.AppGlobals;
import app.model.AppPrefs;
import standin.drive.DriveShadows;

/** The shared group and parameter lists (J11) under the pump and elevator apps, with the stand-in drive. */
@RunWith(RobolectricTestRunner.class)
public class ParametersInPumpAndElevatorTest {
    private ActivityController<? extends AppCompatActivity> controller;

    @Before
    public void start() {
        AppGlobals.logger = new app.core.services.AppLogger();
        AppGlobals.busyState.setValue(false);
        AppPrefs.instance = null;
        DriveShadows.install(RuntimeEnvironment.getApplication()).setReplyDelayMillis(5);
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        idle(0);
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
        host(activity, hostId).getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                try {
                    return super.instantiate(classLoader, className);
                } catch (Fragment.InstantiationException notYetBuilt) {
                    return new Fragment(); // a shared screen of another issue
                }
            }
        });
        idle(0);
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

    @Test
    public void pumpListsTheDrivesGroupsAndAGroupsParameters() throws Exception {
        PumpActivity pump = openConnected(R.id.from_support_fragment_to_pump, PumpActivity.class, R.id.nav_host_fragment_pump);
        assertEquals(4, groupEight(pump, R.id.nav_host_fragment_pump, R.id.nav_parameter_pump).getAdapter().getItemCount());
    }

    @Test
    public void elevatorListsTheDrivesGroupsAndAGroupsParameters() throws Exception {
        ElevatorActivity elevator = openConnected(R.id.from_support_fragment_to_elevator, ElevatorActivity.class, R.id.nav_host_fragment_elevator);
        assertEquals(4, groupEight(elevator, R.id.nav_host_fragment_elevator, R.id.nav_parameter_elev).getAdapter().getItemCount());
    }
}
