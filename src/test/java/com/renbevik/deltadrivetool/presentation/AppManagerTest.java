/*
 * Exercises the app manager screen hosted by MainActivity: listing installed feature modules,
 * selecting and opening one, adding one through the Play install flow, removing one, and the
 * language prompts under Chinese locales. reset makes AsyncTask work run inline and calls
 * installed, which writes an app list both to AppPrefs and to the split install service so the
 * saved list and Play agree. A test then builds MainActivity, through start or directly, and reads
 * SupportedAppFragment from its nav host. opened takes the next started activity off Robolectric's
 * queue, so each call sees a new start or null. The later tests check the rules beneath those jobs
 * and feed built session states straight into MainActivity's install listener.
 */
package com.renbevik.deltadrivetool.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.language.AppGlobals;
import app.model.AppPrefs;

/** The app manager's jobs (J2 open, J3 add, J4 remove) through SupportedAppFragment as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * Class names compared with the component of each started intent through opened.
     */
    private static final String PUMP = "com.renbevik.deltadrivetool.pumpapp.PumpActivity";
    private static final String GP = "com.renbevik.deltadrivetool.generalpurposeapp.GPActivity";
    private static final String ELEVATOR = "com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity";
    private MainActivity main;
    private ActivityController<MainActivity> manager;

    @Before
    public void reset() {
        // Runs AsyncTask work on the calling thread, so its effects are visible as soon as the
        // click or idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppGlobals.lastMessage = "";
        // No apps and no selection is the starting point; tests that need apps call installed
        // again.
        installed("");
    }

    /** Apps installed before the start: in the app's saved list and in Play's install service. */
    private static void installed(String selected, String... apps) {
        Context context = RuntimeEnvironment.getApplication();
        // A new AppPrefs with its static preferences and editor set here; the editor comes from
        // the preferences, so they are set in this order.
        AppPrefs.instance = new AppPrefs();
        AppPrefs.preferences = context.getSharedPreferences("app_manager_test", 0);
        AppPrefs.editor = AppPrefs.preferences.edit();
        AppPrefs.instance.saveInstalledApps(new ArrayList<>(Arrays.asList(apps)));
        AppPrefs.instance.saveSelectedFeature(selected);
        // Registers the same modules with the split install service, so its installed modules
        // agree with the saved list.
        SplitInstallManagerFactory.create(context).deferredInstall(Arrays.asList(apps));
    }

    private SupportedAppFragment start() {
        // setup takes the activity through create, start and resume; idle(0) then runs the posted
        // navigation.
        manager = Robolectric.buildActivity(MainActivity.class).setup();
        main = manager.get();
        idle(0);
        return shown();
    }

    private SupportedAppFragment shown() {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The cast throws unless the current destination is the app manager.
        return (SupportedAppFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String opened() {
        // getNextStartedActivity removes the intent it returns, so a start is counted once; null
        // when nothing was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View row(SupportedAppFragment fragment, int position) {
        // getChildAt counts only attached rows, so positions match adapter positions while every
        // row is on screen.
        return ((RecyclerView) fragment.requireView().findViewById(R.id.installedAppListView)).getChildAt(position);
    }

    /** FAB, the app's radio button, OK. */
    private void add(SupportedAppFragment fragment, int radioId) {
        fragment.requireView().findViewById(R.id.fab).performClick();
        idle(0);
        // radioId 0 picks no app, which emptyChoicesDoNothing uses to press OK with nothing
        // chosen.
        if (radioId != 0) dialog().findViewById(radioId).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second of looper time lets the install session run to its end.
        idle(1000);
    }

    // --- the jobs ---

    @Test
    public void listsTheInstalledAppsAndARadioSelectsOneThatOkOpens() {
        installed("", "pump", "gp");
        SupportedAppFragment fragment = start();
        // Rows follow the saved list's order: pump, then gp.
        assertEquals(2, ((RecyclerView) fragment.requireView().findViewById(R.id.installedAppListView)).getChildCount());
        assertEquals("Pump", ((TextView) row(fragment, 0).findViewById(R.id.appName)).getText().toString());
        assertEquals("General purpose", ((TextView) row(fragment, 1).findViewById(R.id.appName)).getText().toString());
        // The radio alone stores the selection; OK then opens it.
        row(fragment, 1).findViewById(R.id.appRadBtn).performClick();
        idle(0);
        assertEquals("gp", AppPrefs.instance.getSelectedFeature());
        fragment.requireView().findViewById(R.id.okButton).performClick();
        idle(0);
        assertEquals(GP, opened());
    }

    @Test
    public void addInstallsThroughPlayAndOpensTheApp() {
        SupportedAppFragment fragment = start();
        // Pump is not installed at the start, so this goes through an install session, ending in
        // the toast and the module in Play's list.
        add(fragment, R.id.pump);
        assertEquals(PUMP, opened());
        assertEquals(Collections.singletonList("pump"), AppPrefs.instance.getInstalledApps());
        assertEquals("pump", AppPrefs.instance.getSelectedFeature());
        assertEquals("Module installed", ShadowToast.getTextOfLatestToast());
        assertTrue(SplitInstallManagerFactory.create(main).getInstalledModules().contains("pump"));
        add(fragment, R.id.gp_app);
        // peek leaves the intent queued for opened, and the same intent later starts GPActivity.
        Intent gp = shadowOf(main).peekNextStartedActivity();
        assertEquals(GP, opened());
        // Back from the app's first page: the app manager again, not the app
        manager.pause();
        // The manager is paused while the app runs over it and is resumed after back, as a real
        // return would do.
        Robolectric.buildActivity(GPActivity.class, gp).setup().get().onBackPressed();
        manager.resume();
        idle(0);
        // Back must start nothing new, only show the app manager again.
        assertNull(opened());
        assertTrue(shown() instanceof SupportedAppFragment);
        // the next start opens the app chosen last; the app manager beneath it lists both
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        assertEquals(GP, opened());
        assertEquals(2, ((RecyclerView) shown().requireView().findViewById(R.id.installedAppListView)).getChildCount());
    }

    @Test
    public void removeUninstallsAndTakesTheAppOffTheList() {
        installed("gp", "pump", "gp");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // Consuming the start intent here keeps it from being read as a start caused by the
        // removal.
        assertEquals(GP, opened()); // the saved app opens at the start; back in the app manager:
        SupportedAppFragment fragment = shown();
        // Row 1 is gp; its uninstall button asks for confirmation first.
        row(fragment, 1).findViewById(R.id.uninstall_module).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Collections.singletonList("pump"), AppPrefs.instance.getInstalledApps());
        // The removed app was the selected one, so the selection is cleared with it.
        assertEquals("", AppPrefs.instance.getSelectedFeature());
        assertEquals(1, ((RecyclerView) fragment.requireView().findViewById(R.id.installedAppListView)).getChildCount());
        assertFalse(SplitInstallManagerFactory.create(main).getInstalledModules().contains("gp"));
    }

    @Test
    public void inChineseOkAsksForTheLanguageFirst() {
        installed("gp", "gp");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // Drains the start intent, so the null check after OK sees only what OK started.
        opened();
        // Switches the locale, then returns to the app manager, whose OK now asks for the language
        // before opening.
        SupportedAppFragment.Companion.setAppLocale(shown(), "zh-rTW");
        MainActivity.getNavController(main).navigate(R.id.nav_appManager);
        idle(0);
        shown().requireView().findViewById(R.id.okButton).performClick();
        idle(0);
        assertEquals("Traditional Chinese", ((Spinner) dialog().findViewById(R.id.spinner)).getSelectedItem());
        // Nothing opens until the language dialog is confirmed.
        assertNull(opened());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(GP, opened());
    }

    // --- the rules they rest on ---

    @Test
    public void emptyChoicesDoNothing() {
        installed("", "gp");
        SupportedAppFragment fragment = start();
        // OK with nothing selected, then an add with no radio chosen: neither opens an app or
        // changes the list, and the add dialog ends closed.
        fragment.requireView().findViewById(R.id.okButton).performClick();
        add(fragment, 0);
        assertNull(opened());
        assertFalse(dialog().isShowing());
        assertEquals(Collections.singletonList("gp"), AppPrefs.instance.getInstalledApps());
    }

    @Test
    public void pickerHidesInstalledAppsAndPumpSetsTheTutorialFlag() {
        installed("", "gp");
        // Pump is in Play's installed list but not in the saved list.
        SplitInstallManagerFactory.create(RuntimeEnvironment.getApplication()).deferredInstall(Arrays.asList("pump"));
        SupportedAppFragment fragment = start();
        fragment.requireView().findViewById(R.id.fab).performClick();
        idle(0);
        // The picker hides gp because it is already in the saved list.
        assertEquals(View.GONE, dialog().findViewById(R.id.gp_app).getVisibility());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // As Play already has pump, the add needs no session: pump is appended to the saved list
        // and opened.
        add(fragment, R.id.pump); // installed already: no install session, opened at once
        assertEquals(PUMP, opened());
        assertEquals(Arrays.asList("gp", "pump"), AppPrefs.instance.getInstalledApps());
        // Adding pump sets the OverlayStatus flag.
        assertTrue(AppPrefs.preferences.getBoolean("OverlayStatus", false));
    }

    @Test
    public void elevatorInChineseAsksToSwitchToEnglish() {
        installed("elevator", "elevator");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        assertEquals(ELEVATOR, opened());
        // The elevator app under a Chinese locale: confirming OK's dialog switches the
        // configuration to en_US and then opens the app.
        SupportedAppFragment.Companion.setAppLocale(shown(), "zh-rCN");
        MainActivity.getNavController(main).navigate(R.id.nav_appManager);
        idle(0);
        shown().requireView().findViewById(R.id.okButton).performClick();
        idle(0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(ELEVATOR, opened());
        assertEquals("en_US", main.getResources().getConfiguration().locale.toString());
    }

    @Test
    public void sessionStatesReachMainActivity() {
        start();
        // Status 6 shows the failure toast.
        main.installStateListener.onStateUpdate(state(6, "gp"));
        assertEquals("Installation failed", ShadowToast.getTextOfLatestToast());
        // 8: confirmation asked; the user accepts, the progress dialog shows, INSTALLED opens the app
        main.installStateListener.onStateUpdate(state(8, "gp"));
        // The session id comes from the state's bundle, 42, and the confirmation intent from it is
        // started, with action confirm.
        assertEquals(42, main.installSessionId);
        assertEquals("confirm", shadowOf(main).getNextStartedActivity().getAction()); // Play's confirmation screen
        // Request code 1 with result -1, RESULT_OK, is the user accepting, which shows the
        // progress dialog.
        main.onActivityResult(1, -1, null);
        assertTrue(main.progressDialog.isShowing());
        // The module is registered before the state 5 update, so the install counts it as done.
        SplitInstallManagerFactory.create(main).deferredInstall(Collections.singletonList("gp")); // as Play had by then
        main.installStateListener.onStateUpdate(state(5, "gp"));
        idle(0);
        // When the install completes, the progress dialog is dismissed and its field is set back
        // to null.
        assertNull(main.progressDialog);
        assertEquals(GP, opened());
        assertEquals(Collections.singletonList("gp"), AppPrefs.instance.getInstalledApps());
    }

    @Test
    public void aRefusedConfirmationCancelsTheSession() {
        start();
        // Starts a real session and stores id 1 by hand; result 0, RESULT_CANCELED, with request
        // code 1 is the refusal.
        SplitInstallManagerFactory.create(main).startInstall(SplitInstallRequest.newBuilder().addModule("gp").build());
        main.installSessionId = 1;
        main.onActivityResult(1, 0, null);
        // A second of looper time lets the cancellation finish before the toast and lists are
        // checked.
        idle(1000);
        assertEquals("Download cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.instance.getInstalledApps().isEmpty());
        assertFalse(SplitInstallManagerFactory.create(main).getInstalledModules().contains("gp"));
    }

    /** A session state as Play's service sends it: a Bundle, read by Play Core (SplitInstallSessionState.d). */
    private static SplitInstallSessionState state(int status, String module) {
        Bundle bundle = new Bundle();
        // Every built state carries session id 42, which sessionStatesReachMainActivity checks.
        bundle.putInt("session_id", 42);
        bundle.putInt("status", status);
        bundle.putStringArrayList("module_names", new ArrayList<>(Collections.singletonList(module)));
        // The confirmation intent wraps a plain action, so the started activity can be recognised
        // by it.
        bundle.putParcelable("user_confirmation_intent", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("confirm"), PendingIntent.FLAG_IMMUTABLE));
        return SplitInstallSessionState.d(bundle);
    }
}
