/*
 * Handles a click on the fault dialog's details button. It reads the button's current label,
 * passes it as the only navigation argument when moving to the events destination through the
 * activity's NavController, and then closes the dialog. The activity, dialog view and dialog are
 * fixed at construction, so one instance belongs to one dialog.
 */
package app.gp.fault;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;

public final class DetailsClickListener implements View.OnClickListener {
    public final GPActivity activity;
    public final View dialogView;
    public final AlertDialog dialog;

    public DetailsClickListener(GPActivity activity, View dialogView, AlertDialog dialog) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Pair[] pairs = new Pair[1];
        View view2 = this.dialogView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "mDialogView");
        Button button = (Button) view2.findViewById(R.id.dialogDetailsBtn);
        Intrinsics.checkExpressionValueIsNotNull(button, "mDialogView.dialogDetailsBtn");
        CharSequence text = button.getText();
        // A one-element pair array produces a bundle with a single key, "actionName", holding the
        // label as a CharSequence.
        pairs[0] = new Pair<>("actionName", text);
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(pairs);
        GPActivity.getNavController(this.activity).navigate(R.id.nav_events, bundle, null, null);
        // Dismissal comes last, after the label has been read from the dialog's view.
        this.dialog.dismiss();
    }
}
