/*
 * Keeps the activity's bottom navigation bar and drawer lock in step with the navigation
 * destination. On each change it re-prepares the options menu, then switches on the destination
 * id. The three connection screens hide the bar and unlock the drawer. The monitor screens
 * (events, io, vfd) make sure the pump bottom menu is loaded, and the parameter screens
 * (parameter, favourite, edited) make sure the parameter bottom menu is loaded. Both groups then
 * check their own item, show the bar and lock the drawer. Any other id hides the bar and locks the
 * drawer.
 */
package app.pump.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.renbevik.deltadrivetool.pump.R;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.jvm.internal.Intrinsics;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    /**
     * The activity whose bar, strings and drawer are changed; it is looked up through
     * findViewCached at each step rather than held as a view.
     */
    public final PumpActivity activity;

    public NavDestinationListener(PumpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // A null destination throws, naming the parameter; arguments may be null and are never
        // read.
        if (destination == null) {
            Intrinsics.checkNotNullParameter(null, "destination");
            throw null;
        }
        // Runs first for every destination, so the options menu is rebuilt for the new screen
        // before the bar is touched.
        this.activity.invalidateOptionsMenu();
        switch (destination.getId()) {
            // These three ids fall through to one branch.
            case R.id.bluetoothFragment:
            case R.id.deviceScanFragment:
            case R.id.pairedDeviceFragment: {
                BottomNavigationView navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.GONE);
                // Unlocking here is the only place this listener passes false; every other branch
                // locks the drawer.
                PumpActivity.setDrawerLocked(this.activity, false);
                break;
            }
            case R.id.nav_events: {
                BottomNavigationView navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                // The first item's title tells which menu is loaded: MENU_MONITOR marks the pump
                // menu and MENU_ALL the parameter menu. The menu must hold at least one item here.
                MenuItem firstItem = navView.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                // Swap in the monitor menu if another one is shown
                if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_MONITOR))) {
                    BottomNavigationView menuView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(menuView, "bottom_nav_view");
                    // The menu is cleared first because inflateMenu adds to the items already
                    // present, so without the clear the old and new items would be mixed.
                    menuView.getMenu().clear();
                    ((BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view)).inflateMenu(R.menu.bottom_navigation_pump);
                }

                // The bar is fetched again after the possible re-inflation, so the lookup below
                // searches the menu that is now loaded.
                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                // If the loaded menu has no item with this id, the null check below throws.
                MenuItem item = navView.getMenu().findItem(R.id.nav_events);
                Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.findItem(R.id.nav_events)");
                // The highlighted tab follows the destination however it was reached, not only on
                // a tab tap.
                item.setChecked(true);
                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.VISIBLE);
                // Every screen that shows the bar also locks the drawer.
                PumpActivity.setDrawerLocked(this.activity, true);
                break;
            }
            // Same steps as nav_events, but checks the nav_io item.
            case R.id.nav_io: {
                BottomNavigationView navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                MenuItem firstItem = navView.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                // Coming from a parameter screen, the first title is MENU_ALL, so the menu is
                // cleared and the pump menu is inflated before nav_io is checked.
                if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_MONITOR))) {
                    BottomNavigationView menuView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(menuView, "bottom_nav_view");
                    menuView.getMenu().clear();
                    ((BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view)).inflateMenu(R.menu.bottom_navigation_pump);
                }

                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                MenuItem item = navView.getMenu().findItem(R.id.nav_io);
                Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.findItem(R.id.nav_io)");
                item.setChecked(true);
                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.VISIBLE);
                PumpActivity.setDrawerLocked(this.activity, true);
                break;
            }
            // Parameter group: it compares against MENU_ALL and loads parameter_bottom_nav_pump.
            case R.id.nav_parameter_pump: {
                BottomNavigationView navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                MenuItem firstItem = navView.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                // Swap in the parameter menu if another one is shown
                if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                    BottomNavigationView menuView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(menuView, "bottom_nav_view");
                    menuView.getMenu().clear();
                    ((BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_pump);
                }

                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                // Here the item id is the same as the destination id.
                MenuItem item = navView.getMenu().findItem(R.id.nav_parameter_pump);
                Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.fin\u2026(R.id.nav_parameter_pump)");
                item.setChecked(true);
                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.VISIBLE);
                PumpActivity.setDrawerLocked(this.activity, true);
                break;
            }
            // Parameter group again, but the destination id and the menu item id differ.
            case R.id.nav_favourite: {
                BottomNavigationView navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                MenuItem firstItem = navView.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                    BottomNavigationView menuView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(menuView, "bottom_nav_view");
                    menuView.getMenu().clear();
                    ((BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_pump);
                }

                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                // The checked item is nav_favourite_pump, not the destination id nav_favourite.
                MenuItem item = navView.getMenu().findItem(R.id.nav_favourite_pump);
                Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.fin\u2026(R.id.nav_favourite_pump)");
                item.setChecked(true);
                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.VISIBLE);
                PumpActivity.setDrawerLocked(this.activity, true);
                break;
            }
            // Monitor group: it checks MENU_MONITOR and may load bottom_navigation_pump.
            case R.id.nav_vfd: {
                BottomNavigationView navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                MenuItem firstItem = navView.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_MONITOR))) {
                    BottomNavigationView menuView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(menuView, "bottom_nav_view");
                    menuView.getMenu().clear();
                    ((BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view)).inflateMenu(R.menu.bottom_navigation_pump);
                }

                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                MenuItem item = navView.getMenu().findItem(R.id.nav_vfd);
                Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.findItem(R.id.nav_vfd)");
                item.setChecked(true);
                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.VISIBLE);
                PumpActivity.setDrawerLocked(this.activity, true);
                break;
            }
            // Parameter group; the item checked is nav_edited_pump.
            case R.id.nav_edited: {
                BottomNavigationView navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                MenuItem firstItem = navView.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(firstItem, "bottom_nav_view.menu.getItem(0)");
                if (!Intrinsics.areEqual(firstItem.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                    BottomNavigationView menuView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(menuView, "bottom_nav_view");
                    menuView.getMenu().clear();
                    ((BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_pump);
                }

                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                MenuItem item = navView.getMenu().findItem(R.id.nav_edited_pump);
                Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.fin\u2026tem(R.id.nav_edited_pump)");
                item.setChecked(true);
                navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.VISIBLE);
                PumpActivity.setDrawerLocked(this.activity, true);
                break;
            }
            // Any id not listed above, including new destinations, hides the bar but keeps the
            // drawer locked, unlike the connection screens.
            default: {
                BottomNavigationView navView = (BottomNavigationView) this.activity.findViewCached(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(navView, "bottom_nav_view");
                navView.setVisibility(View.GONE);
                PumpActivity.setDrawerLocked(this.activity, true);
            }
        }
    }
}
