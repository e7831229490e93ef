/*
 * Maps a bottom-navigation selection to a navigation action, chosen from the current destination
 * of the activity's NavController and the selected item's title. The title is matched against
 * localized menu strings from the resources. The branches are tested in order and at most one
 * navigates. Pairs that name the current page, and any pair not listed, leave the destination
 * unchanged. Navigation passes no arguments, options or extras, so each action's own defaults
 * apply. The method returns true for any non-null item, so the item is shown as selected even when
 * nothing navigates.
 */
package app.pump.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.navigation.NavOptions;

import com.renbevik.deltadrivetool.pump.R;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

public final class PumpMenuNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final PumpActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {
        if (it == null) {
            // A null item makes checkNotNullParameter throw, so the method never returns for it.
            Intrinsics.checkNotNullParameter(null, "it");
        } else {
            // Each branch reads the current destination and title again, and a title matches only
            // when equals on the title object accepts the resource string. For example, on
            // nav_vfd, picking MENU_ALARM takes action_nav_vfd_to_nav_events and MENU_IO_STATUS
            // takes action_nav_vfd_to_nav_io. MENU_MONITOR matches no branch, so nothing happens.
            if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_vfd && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_ALARM))) {
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_nav_vfd_to_nav_events, (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_vfd && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_IO_STATUS))) {
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_nav_vfd_to_nav_io , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_events && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_ALARM))) {
                //Do Nothing in case of event
            }
            else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_events && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_IO_STATUS))) {
                // From the events page, the IO and monitor items lead to nav_io and nav_vfd; the
                // alarm item was already handled as a no-op above.
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_nav_events_to_nav_io , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_events && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_MONITOR))) {
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_nav_events_to_nav_vfd , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_io && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_IO_STATUS))) {
                //Do Nothing in case of IO
            }
            else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_io && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_ALARM))) {
                // On the IO page, the alarm and monitor items navigate away, while the IO item
                // itself was a no-op above.
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_nav_io_to_nav_events , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_io && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_MONITOR))) {
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_nav_io_to_nav_vfd , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_parameter_pump && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_ALL))) {
                //Do Nothing in case of Parameter Pump
            }
            else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_parameter_pump && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_EDITED))) {
                // From the full parameter list, the edited and favourite items each take their own
                // action.
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_nav_parameter_to_nav_edited , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_parameter_pump && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_FAVORITE))) {
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_nav_parameter_to_nav_favourite , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_edited && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_EDITED))) {
                //Do Nothing in case of edited Page
            }
            else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_edited && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_FAVORITE))) {
                // From the edited list, the favourite and all items navigate, with all going back
                // through action_editedFragment_to_groupLayout.
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_editedFragment_to_favourite , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_edited && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_ALL))) {
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_editedFragment_to_groupLayout , (Bundle) null, (NavOptions) null, null);
            } else if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_favourite && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_ALL))) {
                PumpActivity.getNavControllerOf(activity).navigate(R.id.action_favouriteFragment_to_groupLayout , (Bundle) null, (NavOptions) null, null);
            } else {
                // The last pair is tested inside the final else. A MENU_FAVORITE selection on the
                // favourite page, or any other unlisted pair, ends here with no navigation.
                if (PumpActivity.getNavControllerOf(activity).getCurrentDestination().getId() == R.id.nav_favourite && Intrinsics.areEqual(it.getTitle(), activity.getResources().getString(R.string.MENU_EDITED))) {
                    PumpActivity.getNavControllerOf(activity).navigate(R.id.action_favouriteFragment_to_edited , (Bundle) null, (NavOptions) null, null);
                }
            }
        }
        return true;
    }

    public PumpMenuNavListener(PumpActivity activity) {
        this.activity = activity;
    }
}
