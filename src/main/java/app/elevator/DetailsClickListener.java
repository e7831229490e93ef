/*
 * Click handler for a dialog's details button. It reads the button's current label, passes that
 * text as the "actionName" argument when navigating to the events destination through the
 * activity's NavController, and then closes the dialog.
 */
package app.elevator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;

import com.renbevik.deltadrivetool.elevator.R;
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;

import kotlin.Pair;

public final class DetailsClickListener implements View.OnClickListener {
    public final ElevatorActivity activity;
    public final View dialogView;
    public final AlertDialog dialog;

    public final void onClick(View it) {
        Pair[] pairs = new Pair[]{new Pair<>("actionName", ((Button) this.dialogView.findViewById(R.id.dialogDetailsBtn)).getText())};
        Bundle bundle = BundleKt.bundleOf(pairs);
        ElevatorActivity.getNavController(this.activity).navigate(R.id.nav_events, bundle, null, null);
        // Because dismiss comes after navigate, the dialog stays open if navigate throws.
        this.dialog.dismiss();
    }

    public DetailsClickListener(ElevatorActivity activity, View dialogView, AlertDialog dialog) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }
}
