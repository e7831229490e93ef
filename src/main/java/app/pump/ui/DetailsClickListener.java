/*
 * On click, reads the current label of the dialog's details button and navigates to the events
 * destination with that label as the "actionName" argument. It then dismisses the dialog.
 */
package app.pump.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;

import com.renbevik.deltadrivetool.pump.R;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DetailsClickListener implements View.OnClickListener {
    public final PumpActivity activity;
    public final View dialogView;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // The label is read at click time, so any text set on the button after the listener was
        // attached is the text passed on.
        Button actionButton = (Button)dialogView.findViewById(R.id.dialogDetailsBtn);
        Intrinsics.checkExpressionValueIsNotNull(actionButton, "mDialogView.dialogDetailsBtn");
        CharSequence actionText = actionButton.getText();
        Bundle bundle = BundleKt.bundleOf(new Pair[]{new Pair("actionName", actionText)});
        PumpActivity.getNavControllerOf(activity).navigate(R.id.nav_events, bundle, null, null);
        // The dialog is closed only after navigate has returned.
        dialog.dismiss();
    }

    public DetailsClickListener(PumpActivity activity, View dialogView, AlertDialog dialog) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }
}
