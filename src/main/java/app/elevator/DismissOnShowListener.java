/*
 * When the alert dialog is shown, this replaces the click handler of its positive button with one
 * that only dismisses the dialog. It is attached as a show listener because AlertDialog buttons
 * only exist once the dialog has been created. Setting the button's own listener replaces the
 * handler AlertDialog installed, so any positive listener given to the builder no longer runs.
 */
package app.elevator;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissOnShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    public DismissOnShowListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public final void onShow(DialogInterface dialog) {
        Button button = this.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Intrinsics.checkNotNullExpressionValue(button, "alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)");
        (button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                DismissOnShowListener.this.alertDialog.dismiss();
            }
        });
    }
}
