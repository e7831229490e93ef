/*
 * Makes an AlertDialog's positive button only dismiss that dialog. When the dialog is shown, it
 * replaces the button's click handler with one that calls dismiss on the AlertDialog passed to the
 * constructor, so that dialog should be the one this listener is registered on.
 */
package app.pump.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PositiveButtonDismissListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public PositiveButtonDismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface it) {
        // The button is looked up only once the dialog is shown, when it exists. Replacing its
        // click handler bypasses any listener given through setPositiveButton.
        Button button = this.dialog.getButton(-1);
        Intrinsics.checkNotNullExpressionValue(button, "alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PositiveButtonDismissListener.this.dialog.dismiss();
            }
        });
    }
}
