/*
 * Click handler for a dialog button. It closes the dialog, stores the repository's selected
 * feature as the last message in AppGlobals, and then asks the fragment to move to the module
 * screen.
 */
package app.ui.home;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.language.AppGlobals;

import com.renbevik.deltadrivetool.presentation.SupportedAppFragment;

import java.util.Objects;

public final class DialogDismissListener implements View.OnClickListener {
    public final SupportedAppFragment fragment;
    public final AlertDialog dialog;

    public DialogDismissListener(SupportedAppFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SupportedAppFragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        int index = SupportedAppFragment.INITIAL_INDEX;
        // A null fragment fails here, before the dialog is dismissed or any state changes.
        Objects.requireNonNull(fragment);
        dialog.dismiss();
        AppGlobals.setLastMessage(AppGlobals.getSharedRepository().getSelectedFeature());
        fragment.navigateToModule();
    }
}
