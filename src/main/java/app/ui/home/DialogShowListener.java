/*
 * Hooks the positive button of an AlertDialog once the dialog is shown, handing its clicks to a
 * SupportedAppClickListener built with the same fragment and dialog.
 */
package app.ui.home;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.renbevik.deltadrivetool.presentation.SupportedAppFragment;

import java.util.Objects;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final SupportedAppFragment fragment;
    public final AlertDialog dialog;

    public DialogShowListener(SupportedAppFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The wiring happens in onShow because the dialog's buttons only exist after it is shown; -1
     * is DialogInterface.BUTTON_POSITIVE. A listener set directly on the button replaces the
     * dialog's default handler, which would otherwise close the dialog.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        SupportedAppFragment fragment = this.fragment;
        AlertDialog dialog = this.dialog;
        int index = SupportedAppFragment.INITIAL_INDEX;
        Objects.requireNonNull(fragment);
        ((Button) dialog.getButton(-1)).setOnClickListener(new SupportedAppClickListener(fragment, dialog));
    }
}
