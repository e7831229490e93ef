/*
 * Turns a bottom-navigation selection, read as the item's title together with the current
 * navigation destination, into one navigation action or into no move at all. Pairs are tested in a
 * fixed order and the first match wins. The monitor, events, parameter, edited and favourite
 * screens compare titles with localized menu strings from resources, while the tuning screens
 * compare them with fixed English text. A chosen action is followed only if the current
 * destination can resolve it and it leads somewhere else. Every path returns true.
 */
package app.elevator;

import android.view.MenuItem;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.renbevik.deltadrivetool.elevator.R;
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

// Picks the navigation action for the selected bottom menu item from the current destination.
public final class NavItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Supplies the NavController through ElevatorActivity.getNavController and the Resources used
     * to look up menu titles.
     */
    public final ElevatorActivity activity;

    public NavItemListener(ElevatorActivity elevatorActivity) {
        this.activity = elevatorActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Set only by branches that pick a move; every other branch returns before these are read.
        NavController controller;
        int actionId;
        MenuItem selectedItem = menuItem;
        // getCurrentDestination() is null until a graph is set, so this handler needs the graph in
        // place or getId() throws.
        NavController navController = ElevatorActivity.getNavController(this.activity);
        NavDestination destination = navController.getCurrentDestination();
        // The monitor screen with Monitor selected skips the whole chain and returns true at the
        // end of the method without navigating.
        if (destination.getId() != R.id.nav_monitor || !Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_MONITOR))) {
            // Nothing between these checks navigates, so each repeated lookup yields the same
            // destination as the first one.
            NavController navController2 = ElevatorActivity.getNavController(this.activity);
            NavDestination destination2 = navController2.getCurrentDestination();
            // Monitor plus Events picks the action to the events screen.
            if (destination2.getId() == R.id.nav_monitor && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EVENTS))) {
                controller = ElevatorActivity.getNavController(this.activity);
                actionId = R.id.action_nav_monitor_to_nav_events;
            } else {
                NavController navController3 = ElevatorActivity.getNavController(this.activity);
                NavDestination destination3 = navController3.getCurrentDestination();
                // Events plus Monitor picks the action back to the monitor screen.
                if (destination3.getId() == R.id.nav_events && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_MONITOR))) {
                    controller = ElevatorActivity.getNavController(this.activity);
                    actionId = R.id.action_nav_events_to_nav_monitor;
                } else {
                    NavController navController4 = ElevatorActivity.getNavController(this.activity);
                    NavDestination destination4 = navController4.getCurrentDestination();
                    // Events plus Events is answered with true and no move.
                    if (destination4.getId() == R.id.nav_events && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EVENTS))) {
                        return true;
                    }
                    NavController navController5 = ElevatorActivity.getNavController(this.activity);
                    NavDestination destination5 = navController5.getCurrentDestination();
                    // On nav_parameter_elev, All is answered with no move, while Edited and
                    // Favorite below each pick their own action.
                    if (destination5.getId() == R.id.nav_parameter_elev && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_ALL))) {
                        return true;
                    }
                    NavController navController6 = ElevatorActivity.getNavController(this.activity);
                    NavDestination destination6 = navController6.getCurrentDestination();
                    if (destination6.getId() == R.id.nav_parameter_elev && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EDITED))) {
                        controller = ElevatorActivity.getNavController(this.activity);
                        actionId = R.id.action_nav_parameter_to_nav_edited;
                    } else {
                        NavController navController7 = ElevatorActivity.getNavController(this.activity);
                        NavDestination destination7 = navController7.getCurrentDestination();
                        // Favorite is spelled this way in the resource name, while the action id
                        // uses "favourite"; both are matched exactly as written.
                        if (destination7.getId() == R.id.nav_parameter_elev && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_FAVORITE))) {
                            controller = ElevatorActivity.getNavController(this.activity);
                            actionId = R.id.action_nav_parameter_to_nav_favourite;
                        } else {
                            NavController navController8 = ElevatorActivity.getNavController(this.activity);
                            NavDestination destination8 = navController8.getCurrentDestination();
                            // On nav_edited, All and Favorite pick actions, and Edited is answered
                            // with no move.
                            if (destination8.getId() == R.id.nav_edited && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_ALL))) {
                                controller = ElevatorActivity.getNavController(this.activity);
                                actionId = R.id.action_editedFragment_to_groupLayout;
                            } else {
                                NavController navController9 = ElevatorActivity.getNavController(this.activity);
                                NavDestination destination9 = navController9.getCurrentDestination();
                                // A title that matches the current screen's own tab returns at
                                // once and never reaches the resolve check.
                                if (destination9.getId() == R.id.nav_edited && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EDITED))) {
                                    return true;
                                }
                                NavController navController10 = ElevatorActivity.getNavController(this.activity);
                                NavDestination destination10 = navController10.getCurrentDestination();
                                if (destination10.getId() == R.id.nav_edited && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_FAVORITE))) {
                                    controller = ElevatorActivity.getNavController(this.activity);
                                    actionId = R.id.action_editedFragment_to_favourite;
                                } else {
                                    NavController navController11 = ElevatorActivity.getNavController(this.activity);
                                    NavDestination destination11 = navController11.getCurrentDestination();
                                    // On nav_favourite, All and Edited pick actions, and Favorite
                                    // is answered with no move.
                                    if (destination11.getId() == R.id.nav_favourite && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_ALL))) {
                                        controller = ElevatorActivity.getNavController(this.activity);
                                        actionId = R.id.action_favouriteFragment_to_groupLayout;
                                    } else {
                                        NavController navController12 = ElevatorActivity.getNavController(this.activity);
                                        NavDestination destination12 = navController12.getCurrentDestination();
                                        if (destination12.getId() == R.id.nav_favourite && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_EDITED))) {
                                            controller = ElevatorActivity.getNavController(this.activity);
                                            actionId = R.id.action_favouriteFragment_to_edited;
                                        } else {
                                            NavController navController13 = ElevatorActivity.getNavController(this.activity);
                                            NavDestination destination13 = navController13.getCurrentDestination();
                                            if (destination13.getId() == R.id.nav_favourite && Intrinsics.areEqual(selectedItem.getTitle(), this.activity.getResources().getString(R.string.MENU_FAVORITE))) {
                                                return true;
                                            }
                                            NavController navController14 = ElevatorActivity.getNavController(this.activity);
                                            NavDestination destination14 = navController14.getCurrentDestination();
                                            // From here on, titles are compared with fixed English
                                            // text rather than resource strings, so only an item
                                            // whose title is exactly that text matches.
                                            if (destination14.getId() == R.id.nav_obleBex && Intrinsics.areEqual(selectedItem.getTitle(), "Auto Tuning")) {
                                                return true;
                                            }
                                            NavController navController15 = ElevatorActivity.getNavController(this.activity);
                                            NavDestination destination15 = navController15.getCurrentDestination();
                                            // Motor Tuning is a no-op on nav_motorTuning1, and
                                            // also on nav_motorTuning3 further down.
                                            if (destination15.getId() == R.id.nav_motorTuning1 && Intrinsics.areEqual(selectedItem.getTitle(), "Motor Tuning")) {
                                                return true;
                                            }
                                            NavController navController16 = ElevatorActivity.getNavController(this.activity);
                                            NavDestination destination16 = navController16.getCurrentDestination();
                                            // On nav_motorTuning2 the same title picks
                                            // action_motorTuning1_to_motorTuning2, which the
                                            // resolve check below tests like any other pick.
                                            if (destination16.getId() == R.id.nav_motorTuning2 && Intrinsics.areEqual(selectedItem.getTitle(), "Motor Tuning")) {
                                                controller = ElevatorActivity.getNavController(this.activity);
                                                actionId = R.id.action_motorTuning1_to_motorTuning2;
                                            } else {
                                                NavController navController17 = ElevatorActivity.getNavController(this.activity);
                                                NavDestination destination17 = navController17.getCurrentDestination();
                                                if (destination17.getId() == R.id.nav_motorTuning3 && Intrinsics.areEqual(selectedItem.getTitle(), "Motor Tuning")) {
                                                    return true;
                                                }
                                                NavController navController18 = ElevatorActivity.getNavController(this.activity);
                                                NavDestination destination18 = navController18.getCurrentDestination();
                                                // Each of the four I/O tuning screens picks its own
                                                // action for the I/O Tuning title; for example,
                                                // nav_ioTuning3 picks action_ioTuning2_to_ioTuning3.
                                                if (destination18.getId() == R.id.nav_ioTuning1 && Intrinsics.areEqual(selectedItem.getTitle(), "I/O Tuning")) {
                                                    controller = ElevatorActivity.getNavController(this.activity);
                                                    actionId = R.id.action_obleBex_to_ioTuning;
                                                } else {
                                                    NavController navController19 = ElevatorActivity.getNavController(this.activity);
                                                    NavDestination destination19 = navController19.getCurrentDestination();
                                                    if (destination19.getId() == R.id.nav_ioTuning2 && Intrinsics.areEqual(selectedItem.getTitle(), "I/O Tuning")) {
                                                        controller = ElevatorActivity.getNavController(this.activity);
                                                        actionId = R.id.action_ioTuning1_to_ioTuning2;
                                                    } else {
                                                        NavController navController20 = ElevatorActivity.getNavController(this.activity);
                                                        NavDestination destination20 = navController20.getCurrentDestination();
                                                        // Same title on the third I/O screen; only the
                                                        // destination id tells these four cases apart.
                                                        if (destination20.getId() == R.id.nav_ioTuning3 && Intrinsics.areEqual(selectedItem.getTitle(), "I/O Tuning")) {
                                                            controller = ElevatorActivity.getNavController(this.activity);
                                                            actionId = R.id.action_ioTuning2_to_ioTuning3;
                                                        } else {
                                                            NavController navController21 = ElevatorActivity.getNavController(this.activity);
                                                            NavDestination destination21 = navController21.getCurrentDestination();
                                                            if (destination21.getId() == R.id.nav_ioTuning4 && Intrinsics.areEqual(selectedItem.getTitle(), "I/O Tuning")) {
                                                                controller = ElevatorActivity.getNavController(this.activity);
                                                                actionId = R.id.action_ioTuning3_to_ioTuning4;
                                                            } else {
                                                                NavController navController22 = ElevatorActivity.getNavController(this.activity);
                                                                NavDestination destination22 = navController22.getCurrentDestination();
                                                                // Inverted test: any pair not matched so far, such
                                                                // as nav_monitor with Auto Tuning, returns true here
                                                                // without navigating, and only the
                                                                // performance-tuning pair goes on to pick an action.
                                                                if (destination22.getId() != R.id.nav_performanceTuning || !Intrinsics.areEqual(selectedItem.getTitle(), "Performance Tuning")) {
                                                                    return true;
                                                                }
                                                                controller = ElevatorActivity.getNavController(this.activity);
                                                                actionId = R.id.action_obleBex_to_performanceTuning;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // navigate resolves actionId against the current destination and the graph, and throws
            // IllegalArgumentException if the id cannot be resolved. Arguments, nav options and
            // extras are all null, so the action's own defaults apply.
            // An action the current screen cannot resolve, or one that leads back to it, is skipped.
            NavDestination current = controller.getCurrentDestination();
            // getAction looks on the current destination first and then on its enclosing graphs,
            // so an action declared at graph level also resolves.
            NavAction action = current.getAction(actionId);
            // Example: if the action picked on nav_motorTuning2 leads to nav_motorTuning2, its
            // destination id equals the current id, so the method returns without stacking a
            // second copy of that screen.
            if (action == null || action.getDestinationId() == current.getId()) {
                return true;
            }
            controller.navigate(actionId, null, null, null);
            // Returning true makes BottomNavigationView show the tapped item as selected, whether
            // or not a move happened.
            return true;
        }
        // Reached only for the monitor-plus-Monitor pair tested at the top, so that item stays
        // selected with no navigation.
        return true;
    }
}
