/*
 * Handles a click on the navigation icon by checking whether the action bar title contains the
 * monitor, IO status or dashboard menu text. On one of those pages it starts a background task
 * that saves the overlay status as false, cleans up the tour guide and opens the drawer from the
 * start edge. On any other page it acts like the back button. The title is read again before each
 * of the three checks, and a null action bar or title throws NullPointerException at any of them.
 */
package app.pump.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevik.deltadrivetool.pump.R;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import java.util.Objects;

import app.language.AppGlobals;
import app.model.SaveOverlayStatusTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import tourguide.tourguide.TourGuide;

public final class DrawerNavClickListener implements View.OnClickListener {
    public final PumpActivity activity;
    public final TourGuide callback;

    @Override
    public final void onClick(View view) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(actionBar, "supportActionBar!!");
        CharSequence actionName = actionBar.getTitle();
        if (actionName == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(actionName, "supportActionBar!!.title!!");
        String monitorChecker = activity.getString(R.string.MENU_MONITOR);
        Intrinsics.checkExpressionValueIsNotNull(monitorChecker, "getString(R.string.MENU_MONITOR)");
        // The match is a case-sensitive substring test (ignoreCase is false), so a title that only
        // includes the menu text, for example with a suffix, still counts as that page.
        if (!StringsKt.contains(actionName, monitorChecker, false)) {
            // Reached only when the monitor text is absent; the title is fetched again for the IO
            // status test.
            actionBar = activity.getSupportActionBar();
            if (actionBar == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(actionBar, "supportActionBar!!");
            actionName = actionBar.getTitle();
            if (actionName == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(actionName, "supportActionBar!!.title!!");
            String ioChecker = activity.getString(R.string.MENU_IO_STATUS);
            Intrinsics.checkExpressionValueIsNotNull(ioChecker, "getString(R.string.MENU_IO_STATUS)");
            if (!StringsKt.contains(actionName, ioChecker, false)) {
                actionBar = activity.getSupportActionBar();
                if (actionBar == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(actionBar, "supportActionBar!!");
                actionName = actionBar.getTitle();
                if (actionName == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(actionName, "supportActionBar!!.title!!");
                String dashboardChecker = activity.getString(R.string.MENU_DASHBOARD);
                Intrinsics.checkExpressionValueIsNotNull(dashboardChecker, "getString(R.string.MENU_DASHBOARD)");
                // When all three texts are absent, onBackPressed runs and the method returns
                // before the overlay save and drawer steps.
                if (!StringsKt.contains(actionName, dashboardChecker, false)) {
                    activity.onBackPressed();
                    return;
                }
            }
        }
        // Throws NullPointerException if the shared repository is null, before the save task is
        // created. The task then runs on the thread-pool executor, and the drawer opens without
        // waiting for it.
        Objects.requireNonNull(AppGlobals.getSharedRepository());
        (new SaveOverlayStatusTask(false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The tour guide is cleaned up before the drawer opens.
        this.callback.cleanUp();
        // The cached view is cast, so the view with the drawer_layout id must be a DrawerLayout.
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewCached(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public DrawerNavClickListener(PumpActivity activity, TourGuide callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
