/*
 * A click handler that resets the monitor fragment's switch to unchecked and labels it with the
 * INVERTER string. It saves that label in the shared repository, reads it back into the fragment's
 * switchText and then closes the fragment's alert dialog. The switch, its text view and the dialog
 * must already be set on the fragment. If one is missing, an uninitialized-property exception is
 * thrown, and the steps before it stay applied.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.generalpurposeapp.presentation.monitor.MonitorGPFragment;

import app.language.AppGlobals;

import kotlin.jvm.internal.Intrinsics;

public final class InverterSwitchListener implements View.OnClickListener {
    public final MonitorGPFragment fragment;

    public InverterSwitchListener(MonitorGPFragment monitorGPFragment) {
        this.fragment = monitorGPFragment;
    }

    @Override
    public final void onClick(View view) {
        Switch switchControl = this.fragment.switchControl;
        if (switchControl != null) {
            // The switch is unchecked before its text is checked for, so it changes even if the
            // label step then throws.
            switchControl.setChecked(false);
            TextView textView = this.fragment.switchControlText;
            if (textView != null) {
                textView.setText(this.fragment.requireContext().getString(R.string.INVERTER));
                // The label is saved and then read back, so switchText holds whatever the
                // repository returns rather than the local string.
                AppGlobals.getSharedRepository().saveSwitchText(this.fragment.requireContext().getString(R.string.INVERTER));
                this.fragment.switchText = AppGlobals.getSharedRepository().getSwitchText();
                Dialog dialog = this.fragment.alertDialog;
                if (dialog != null) {
                    // The dialog closes only after the label has been saved and reloaded.
                    dialog.dismiss();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("switchControlText");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("switchControl");
            throw null;
        }
    }
}
