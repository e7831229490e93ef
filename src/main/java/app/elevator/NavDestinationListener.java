/*
 * Keeps the activity's bottom bar and options menu in step with navigation. On each destination
 * change it rebuilds the options menu and then shows, swaps, or hides the bottom navigation bar.
 * Bluetooth setup screens hide both. Monitor and events share the elevator bottom menu, and
 * parameter, edited and favourite share the parameter menu. Each branch re-inflates its menu only
 * when the first item's title shows the other menu is loaded, then checks the current tab. Any
 * other destination hides the bar but keeps the options menu visible.
 */
package app.elevator;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.renbevik.deltadrivetool.elevator.R;
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    /**
     * Source of the bottom bar view, the resources used for title comparison, and the
     * menu-visibility flag.
     */
    public final ElevatorActivity activity;

    public NavDestinationListener(ElevatorActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by NavController with the new destination. Only the destination id is used to choose
     * the case; controller and arguments are ignored.
     */
    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Runs before any branch, so every destination change, including moves to Bluetooth
        // screens, triggers a menu rebuild.
        this.activity.invalidateOptionsMenu();
        int id = destination.getId();
        // The three Bluetooth connection screens take the final else and hide both bar and menu.
        // Every other id enters the labelled block.
        if (id != R.id.bluetoothFragment && id != R.id.pairedDeviceFragment && id != R.id.deviceScanFragment) {
            // The label exists so the fallback case can skip the VISIBLE step with a break and
            // still reach setMenuVisible(true) after the block.
            menuUpdate:
            {
                BottomNavigationView navView;
                MenuItem firstItem;
                MenuItem item;
                // Monitor uses the elevator menu, whose first item is titled MENU_MONITOR. A
                // different first title means the parameter menu is currently inflated.
                if (id == R.id.nav_monitor) {
                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    firstItem = navView.getMenu().getItem(0);
                    Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                    // Clearing comes before inflating because inflateMenu adds items to the
                    // existing menu rather than replacing it. Skipping re-inflation when the
                    // titles match keeps the current items while moving between tabs of the same
                    // menu.
                    if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getResources().getString(R.string.MENU_MONITOR))) {
                        navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                        Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                        navView.getMenu().clear();
                        ((BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view)).inflateMenu(R.menu.bottom_navigation_elevator);
                    }

                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    // The item is looked up after any re-inflation, so the check lands on an item
                    // of the menu now shown. A missing id fails the null check and throws.
                    item = navView.getMenu().findItem(R.id.nav_monitor);
                    Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.findItem(R.id.nav_monitor)");
                    item.setChecked(true);
                } else if (id == R.id.nav_events) {
                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    firstItem = navView.getMenu().getItem(0);
                    Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                    if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getResources().getString(R.string.MENU_MONITOR))) {
                        navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                        Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                        navView.getMenu().clear();
                        ((BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view)).inflateMenu(R.menu.bottom_navigation_elevator);
                    }

                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    item = navView.getMenu().findItem(R.id.nav_events);
                    Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.findItem(R.id.nav_events)");
                    item.setChecked(true);
                } else if (id == R.id.nav_parameter_elev) {
                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    firstItem = navView.getMenu().getItem(0);
                    Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                    if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                        navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                        Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                        navView.getMenu().clear();
                        ((BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_elv);
                    }

                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    // The checked item is found by the menu's own id, nav_parameter_elv, which
                    // differs from the destination id nav_parameter_elev.
                    item = navView.getMenu().findItem(R.id.nav_parameter_elv);
                    Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.fin\u2026m(R.id.nav_parameter_elv)");
                    item.setChecked(true);
                } else if (id == R.id.nav_edited) {
                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    firstItem = navView.getMenu().getItem(0);
                    Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                    if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                        navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                        Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                        navView.getMenu().clear();
                        ((BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_elv);
                    }

                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    item = navView.getMenu().findItem(R.id.nav_edited_elv);
                    Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.findItem(R.id.nav_edited_elv)");
                    item.setChecked(true);
                } else if (id == R.id.nav_favourite) {
                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    firstItem = navView.getMenu().getItem(0);
                    Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                    if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                        navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                        Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                        navView.getMenu().clear();
                        ((BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_elv);
                    }

                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    item = navView.getMenu().findItem(R.id.nav_favourite_elv);
                    Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.fin\u2026m(R.id.nav_favourite_elv)");
                    item.setChecked(true);
                } else {
                    navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                    navView.setVisibility(View.GONE);
                    // Leaving the block here skips the VISIBLE step, so the bar stays hidden.
                    break menuUpdate;
                }

                // Reached only by the five tab destinations, so a bar hidden by an earlier screen
                // becomes visible again.
                navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.VISIBLE);
            }

            // Runs for every non-Bluetooth destination, including the fallback that hid the bar.
            ElevatorActivity.setMenuVisible(this.activity, true);
        } else {
            BottomNavigationView navView = (BottomNavigationView) this.activity.findCachedViewById(R.id.bottom_nav_view);
            Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
            navView.setVisibility(View.GONE);
            // Bluetooth screens turn off the activity's options menu together with the bottom bar.
            ElevatorActivity.setMenuVisible(this.activity, false);
        }
    }
}
