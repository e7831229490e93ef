/*
 * Turns a tap on a bottom navigation item into a navigation action, chosen from the current
 * destination of the activity's NavController and the tapped item's title text. Titles are
 * compared with the localized strings MENU_MONITOR, MENU_EVENTS, MENU_ALL, MENU_EDITED and
 * MENU_FAVORITE rather than by item id, so these strings must match the titles in whichever bottom
 * menu is inflated. A tap on the item for the page already shown, or any pair with no matching
 * action, returns true without navigating. A matching pair feeds one fixed action id to a single
 * navigate call. The current destination is read again before every test, and a null reading at
 * any test throws.
 */
package app.gp.fault;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps no state besides the activity; every decision is made from the NavController's current
 * destination at the moment of the tap.
 */
public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Supplies the NavController and the resources used to resolve the menu title strings; it is
     * read again for every test rather than cached.
     */
    public final GPActivity activity;

    public BottomNavListener(GPActivity gPActivity) {
        this.activity = gPActivity;
    }

    /**
     * Returns true on every path that does not throw, which tells BottomNavigationView to show the
     * tapped item as selected even when no navigation happens. The tests form an ordered chain:
     * the first destination and title pair that matches decides the outcome, and no later test is
     * reached.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        NavController navController;
        int i;
        // A null item skips the whole chain and ends in the Kotlin parameter check at the bottom,
        // which throws.
        if (menuItem != null) {
            // Each test fetches the NavController and its current destination afresh;
            // getCurrentDestination can return null when nothing is on the back stack, and each
            // null reading leads to Intrinsics.throwNpe in the matching else branch below.
            NavController navController2 = GPActivity.getNavController(this.activity);
            NavDestination destination = navController2.getCurrentDestination();
            if (destination != null) {
                Intrinsics.checkNotNullExpressionValue(destination, "navController.currentDestination!!");
                // Monitor page plus Monitor item: the tapped item's page is already on screen, so
                // the method returns without navigating.
                if (destination.getId() == R.id.nav_monitor && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_MONITOR))) {
                    return true;
                }
                NavController navController3 = GPActivity.getNavController(this.activity);
                NavDestination destination2 = navController3.getCurrentDestination();
                if (destination2 != null) {
                    Intrinsics.checkNotNullExpressionValue(destination2, "navController.currentDestination!!");
                    // Monitor page plus Events item selects action_nav_monitor_to_nav_events;
                    // navController and i are assigned only in the matching branches and are used
                    // once, by the navigate call after the chain.
                    if (destination2.getId() == R.id.nav_monitor && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EVENTS))) {
                        navController = GPActivity.getNavController(this.activity);
                        i = R.id.action_nav_monitor_to_nav_events;
                    } else {
                        NavController navController4 = GPActivity.getNavController(this.activity);
                        NavDestination destination3 = navController4.getCurrentDestination();
                        if (destination3 != null) {
                            Intrinsics.checkNotNullExpressionValue(destination3, "navController.currentDestination!!");
                            // Events page plus Events item is a repeat tap and returns early.
                            if (destination3.getId() == R.id.nav_events && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EVENTS))) {
                                return true;
                            }
                            NavController navController5 = GPActivity.getNavController(this.activity);
                            NavDestination destination4 = navController5.getCurrentDestination();
                            if (destination4 != null) {
                                Intrinsics.checkNotNullExpressionValue(destination4, "navController.currentDestination!!");
                                // Example: on nav_events with a tap titled MENU_MONITOR, both
                                // monitor tests fail on the destination id, the repeat test above
                                // fails on the title, and this test picks
                                // action_nav_events_to_nav_monitor.
                                if (destination4.getId() == R.id.nav_events && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_MONITOR))) {
                                    navController = GPActivity.getNavController(this.activity);
                                    i = R.id.action_nav_events_to_nav_monitor;
                                } else {
                                    NavController navController6 = GPActivity.getNavController(this.activity);
                                    NavDestination destination5 = navController6.getCurrentDestination();
                                    if (destination5 != null) {
                                        Intrinsics.checkNotNullExpressionValue(destination5, "navController.currentDestination!!");
                                        // The three parameter destinations (nav_parameter_gp,
                                        // nav_edited, nav_favourite) are matched against the
                                        // titles MENU_ALL, MENU_EDITED and MENU_FAVORITE; here All
                                        // on the parameter page is the repeat tap.
                                        if (destination5.getId() == R.id.nav_parameter_gp && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_ALL))) {
                                            return true;
                                        }
                                        NavController navController7 = GPActivity.getNavController(this.activity);
                                        NavDestination destination6 = navController7.getCurrentDestination();
                                        if (destination6 != null) {
                                            Intrinsics.checkNotNullExpressionValue(destination6, "navController.currentDestination!!");
                                            // From the parameter page, the Edited item selects
                                            // action_nav_parameter_to_nav_edited.
                                            if (destination6.getId() == R.id.nav_parameter_gp && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EDITED))) {
                                                navController = GPActivity.getNavController(this.activity);
                                                i = R.id.action_nav_parameter_to_nav_edited;
                                            } else {
                                                NavController navController8 = GPActivity.getNavController(this.activity);
                                                NavDestination destination7 = navController8.getCurrentDestination();
                                                if (destination7 != null) {
                                                    Intrinsics.checkNotNullExpressionValue(destination7, "navController.currentDestination!!");
                                                    // From the parameter page, Favorite selects
                                                    // action_nav_parameter_to_nav_favourite; any other
                                                    // title on this page fails every remaining test,
                                                    // since none of them matches nav_parameter_gp, and
                                                    // ends at the final return true.
                                                    if (destination7.getId() == R.id.nav_parameter_gp && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_FAVORITE))) {
                                                        navController = GPActivity.getNavController(this.activity);
                                                        i = R.id.action_nav_parameter_to_nav_favourite;
                                                    } else {
                                                        NavController navController9 = GPActivity.getNavController(this.activity);
                                                        NavDestination destination8 = navController9.getCurrentDestination();
                                                        if (destination8 != null) {
                                                            Intrinsics.checkNotNullExpressionValue(destination8, "navController.currentDestination!!");
                                                            // Edited page plus Edited item is the repeat tap.
                                                            if (destination8.getId() == R.id.nav_edited && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EDITED))) {
                                                                return true;
                                                            }
                                                            NavController navController10 = GPActivity.getNavController(this.activity);
                                                            NavDestination destination9 = navController10.getCurrentDestination();
                                                            if (destination9 != null) {
                                                                Intrinsics.checkNotNullExpressionValue(destination9, "navController.currentDestination!!");
                                                                // Edited page plus All selects
                                                                // action_editedFragment_to_groupLayout.
                                                                if (destination9.getId() == R.id.nav_edited && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_ALL))) {
                                                                    navController = GPActivity.getNavController(this.activity);
                                                                    i = R.id.action_editedFragment_to_groupLayout;
                                                                } else {
                                                                    NavController navController11 = GPActivity.getNavController(this.activity);
                                                                    NavDestination destination10 = navController11.getCurrentDestination();
                                                                    if (destination10 != null) {
                                                                        Intrinsics.checkNotNullExpressionValue(destination10, "navController.currentDestination!!");
                                                                        // Edited page plus Favorite selects
                                                                        // action_editedFragment_to_favourite.
                                                                        if (destination10.getId() == R.id.nav_edited && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_FAVORITE))) {
                                                                            navController = GPActivity.getNavController(this.activity);
                                                                            i = R.id.action_editedFragment_to_favourite;
                                                                        } else {
                                                                            NavController navController12 = GPActivity.getNavController(this.activity);
                                                                            NavDestination destination11 = navController12.getCurrentDestination();
                                                                            if (destination11 != null) {
                                                                                Intrinsics.checkNotNullExpressionValue(destination11, "navController.currentDestination!!");
                                                                                // Favourite page plus All selects
                                                                                // action_favouriteFragment_to_groupLayout.
                                                                                if (destination11.getId() == R.id.nav_favourite && Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_ALL))) {
                                                                                    navController = GPActivity.getNavController(this.activity);
                                                                                    i = R.id.action_favouriteFragment_to_groupLayout;
                                                                                } else {
                                                                                    NavController navController13 = GPActivity.getNavController(this.activity);
                                                                                    NavDestination destination12 = navController13.getCurrentDestination();
                                                                                    if (destination12 != null) {
                                                                                        Intrinsics.checkNotNullExpressionValue(destination12, "navController.currentDestination!!");
                                                                                        // Last test, written as a negation: every pair
                                                                                        // except Favourite page plus Edited returns true
                                                                                        // with no navigation. That covers a repeat tap on
                                                                                        // Favorite and every tap while on a destination
                                                                                        // outside the five bar pages.
                                                                                        if (destination12.getId() != R.id.nav_favourite || !Intrinsics.areEqual(menuItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EDITED))) {
                                                                                            return true;
                                                                                        }
                                                                                        // Favourite page plus Edited is the one pair that
                                                                                        // reaches here, selecting
                                                                                        // action_favouriteFragment_to_edited.
                                                                                        navController = GPActivity.getNavController(this.activity);
                                                                                        i = R.id.action_favouriteFragment_to_edited;
                                                                                    } else {
                                                                                        // This and each following else branch pairs with one
                                                                                        // destination reading and throws when that reading
                                                                                        // was null, so a null destination never falls
                                                                                        // through to navigate.
                                                                                        Intrinsics.throwNpe();
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwNpe();
                                                                                throw null;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwNpe();
                                                                        throw null;
                                                                    }
                                                                }
                                                            } else {
                                                                Intrinsics.throwNpe();
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwNpe();
                                                            throw null;
                                                        }
                                                    }
                                                } else {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                            }
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    // Single exit for every matched pair: it navigates by action id with no
                    // arguments, nav options or navigator extras, so the navigation graph's own
                    // options for that action apply. An action id that cannot be reached from the
                    // current destination makes navigate throw.
                    navController.navigate(i, null, null, null);
                    return true;
                }
                // Reached when the second destination reading is null.
                Intrinsics.throwNpe();
                throw null;
            }
            // Reached when the first destination reading is null.
            Intrinsics.throwNpe();
            throw null;
        }
        // Null menuItem: the Kotlin parameter check throws here, so the method never returns
        // false.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
