/*
 * Replaces the positive button's click handler once the dialog is shown, so a tap on that button
 * closes the dialog through an explicit dismiss call.
 */
package app.gp.fault;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissOnShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DismissOnShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE; the button exists only after the dialog has been
        // shown, which is why this runs in onShow.
        Button button = dialog.getButton(-1);
        Intrinsics.checkNotNullExpressionValue(button, "alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DismissOnShowListener.this.dialog.dismiss();
            }
        });
    }
}
