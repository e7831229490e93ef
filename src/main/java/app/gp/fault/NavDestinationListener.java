/*
 * Keeps the bottom navigation bar in step with the current navigation destination. On each change
 * it refreshes the options menu. For the Bluetooth, paired-device and scan pages, and for any page
 * not listed, it hides the bar. For the five bar pages it makes sure the right menu resource is
 * loaded, checks the item for the page and shows the bar. Monitor and events share
 * bottom_navigation_gp, recognized by a first item titled MENU_MONITOR, and the three parameter
 * pages share parameter_bottom_nav_gp, recognized by MENU_ALL. BottomNavListener matches taps by
 * these same title strings.
 */
package app.gp.fault;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.jvm.internal.Intrinsics;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {

    /**
     * Supplies the cached bottom_nav_view, the resources for title comparison and the drawer lock
     * setter.
     */
    public final GPActivity activity;

    public NavDestinationListener(GPActivity gPActivity) {
        this.activity = gPActivity;
    }

    /**
     * Every branch looks up bottom_nav_view again through findCachedView, and each lookup and
     * findItem result passes a Kotlin null check that throws when the value is absent.
     */
    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        MenuItem findItem;
        String str;
        if (destination != null) {
            // The options menu is rebuilt for every non-null destination, including pages that
            // hide the bar.
            this.activity.invalidateOptionsMenu();
            int i = destination.getId();
            // Connection pages: the bar is hidden and setDrawerLocked receives false, the only
            // branch that passes false; the method returns before any menu is touched.
            if (i == R.id.bluetoothFragment || i == R.id.pairedDeviceFragment || i == R.id.deviceScanFragment) {
                BottomNavigationView bottomNavigationView = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottom_nav_view");
                bottomNavigationView.setVisibility(View.GONE);
                GPActivity.setDrawerLocked(this.activity, false);
                return;
            }
            // The title of the first item shows which menu is loaded: when it is not MENU_MONITOR,
            // the menu is cleared and bottom_navigation_gp is inflated. Clearing comes first
            // because inflateMenu appends to the existing menu, which would otherwise hold both
            // item sets.
            if (i == R.id.nav_monitor) {
                BottomNavigationView bottomNavigationView2 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView2, "bottom_nav_view");
                MenuItem item = bottomNavigationView2.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(item, "bottom_nav_view.menu.getItem(0)");
                if (!Intrinsics.areEqual(item.getTitle(), this.activity.getResources().getString(R.string.MENU_MONITOR))) {
                    BottomNavigationView bottomNavigationView3 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(bottomNavigationView3, "bottom_nav_view");
                    bottomNavigationView3.getMenu().clear();
                    ((BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view)).inflateMenu(R.menu.bottom_navigation_gp);
                }
                BottomNavigationView bottomNavigationView4 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView4, "bottom_nav_view");
                // findItem and str are the only values carried out of each branch; str serves only
                // as the message if the item is missing.
                findItem = bottomNavigationView4.getMenu().findItem(R.id.nav_monitor);
                str = "bottom_nav_view.menu.findItem(R.id.nav_monitor)";
            } else if (i == R.id.nav_events) {
                BottomNavigationView bottomNavigationView5 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView5, "bottom_nav_view");
                MenuItem item2 = bottomNavigationView5.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(item2, "bottom_nav_view.menu.getItem(0)");
                if (!Intrinsics.areEqual(item2.getTitle(), this.activity.getResources().getString(R.string.MENU_MONITOR))) {
                    BottomNavigationView bottomNavigationView6 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(bottomNavigationView6, "bottom_nav_view");
                    bottomNavigationView6.getMenu().clear();
                    ((BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view)).inflateMenu(R.menu.bottom_navigation_gp);
                }
                BottomNavigationView bottomNavigationView7 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView7, "bottom_nav_view");
                findItem = bottomNavigationView7.getMenu().findItem(R.id.nav_events);
                str = "bottom_nav_view.menu.findItem(R.id.nav_events)";
            } else if (i == R.id.nav_parameter_gp) {
                BottomNavigationView bottomNavigationView8 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView8, "bottom_nav_view");
                MenuItem item3 = bottomNavigationView8.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(item3, "bottom_nav_view.menu.getItem(0)");
                if (!Intrinsics.areEqual(item3.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                    BottomNavigationView bottomNavigationView9 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(bottomNavigationView9, "bottom_nav_view");
                    bottomNavigationView9.getMenu().clear();
                    ((BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_gp);
                }
                BottomNavigationView bottomNavigationView10 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView10, "bottom_nav_view");
                findItem = bottomNavigationView10.getMenu().findItem(R.id.nav_parameter_gp);
                str = "bottom_nav_view.menu.fin…em(R.id.nav_parameter_gp)";
            } else if (i == R.id.nav_edited) {
                BottomNavigationView bottomNavigationView11 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView11, "bottom_nav_view");
                MenuItem item4 = bottomNavigationView11.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(item4, "bottom_nav_view.menu.getItem(0)");
                if (!Intrinsics.areEqual(item4.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                    BottomNavigationView bottomNavigationView12 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(bottomNavigationView12, "bottom_nav_view");
                    bottomNavigationView12.getMenu().clear();
                    ((BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_gp);
                }
                BottomNavigationView bottomNavigationView13 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView13, "bottom_nav_view");
                // Here the checked item id differs from the destination id: destination nav_edited
                // checks menu item nav_edited_gp.
                findItem = bottomNavigationView13.getMenu().findItem(R.id.nav_edited_gp);
                str = "bottom_nav_view.menu.findItem(R.id.nav_edited_gp)";
            } else if (i == R.id.nav_favourite) {
                BottomNavigationView bottomNavigationView14 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView14, "bottom_nav_view");
                MenuItem item5 = bottomNavigationView14.getMenu().getItem(0);
                Intrinsics.checkNotNullExpressionValue(item5, "bottom_nav_view.menu.getItem(0)");
                if (!Intrinsics.areEqual(item5.getTitle(), this.activity.getString(R.string.MENU_ALL))) {
                    BottomNavigationView bottomNavigationView15 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                    Intrinsics.checkNotNullExpressionValue(bottomNavigationView15, "bottom_nav_view");
                    bottomNavigationView15.getMenu().clear();
                    ((BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view)).inflateMenu(R.menu.parameter_bottom_nav_gp);
                }
                BottomNavigationView bottomNavigationView16 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView16, "bottom_nav_view");
                // Likewise, destination nav_favourite checks menu item nav_favourite_gp.
                findItem = bottomNavigationView16.getMenu().findItem(R.id.nav_favourite_gp);
                str = "bottom_nav_view.menu.fin…em(R.id.nav_favourite_gp)";
            } else {
                BottomNavigationView bottomNavigationView17 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView17, "bottom_nav_view");
                bottomNavigationView17.setVisibility(View.GONE);
                GPActivity.setDrawerLocked(this.activity, true);
                return;
            }
            // A missing item throws here, before the bar is made visible; this happens when the
            // loaded menu lacks the id for the page.
            Intrinsics.checkNotNullExpressionValue(findItem, str);
            // The checked item is shown as the selected tab; then the bar is made visible and
            // setDrawerLocked receives true for all five bar pages.
            findItem.setChecked(true);
            BottomNavigationView bottomNavigationView18 = (BottomNavigationView) this.activity.findCachedView(R.id.bottom_nav_view);
            Intrinsics.checkNotNullExpressionValue(bottomNavigationView18, "bottom_nav_view");
            bottomNavigationView18.setVisibility(View.VISIBLE);
            GPActivity.setDrawerLocked(this.activity, true);
        } else {
            // A null destination throws through the Kotlin parameter check, and nothing about the
            // bar changes.
            Intrinsics.checkNotNullParameter(null, "destination");
            throw null;
        }
    }
}
