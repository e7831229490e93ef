/*
 * Shows or hides a note under the supported-app radio list whenever the checked option changes. On
 * each call it looks up the radio group, the pump and gp_app buttons and the note again under the
 * fragment's rootView, so it reflects the current layout.
 */
package app.ui.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.SupportedAppFragment;

public final class SupportedAppCheckListener implements RadioGroup.OnCheckedChangeListener {

    public SupportedAppCheckListener(SupportedAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // rootView must be set before any check change arrives. If it is null, the handler throws
        // a NullPointerException and the note keeps its current state.
        View rootView = fragment.rootView;
        if (rootView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The pump button is found inside the supportedAppList group; a missing view makes the
        // not-null check throw.
        RadioGroup radioGroup2 = (RadioGroup) rootView.findViewById(R.id.supportedAppList);
        Intrinsics.checkExpressionValueIsNotNull(radioGroup2, "rootView!!.supportedAppList");
        RadioButton pumpButton = (RadioButton) radioGroup2.findViewById(R.id.pump);
        Intrinsics.checkExpressionValueIsNotNull(pumpButton, "rootView!!.supportedAppList.pump");
        // The note is shown only while neither the pump nor the gp_app option is checked
        if (!pumpButton.isChecked()) {
            // This lookup is reached only when pump is off; if gp_app is checked, control falls
            // through to hide the note.
            RadioGroup radioGroup3 = (RadioGroup) rootView.findViewById(R.id.supportedAppList);
            Intrinsics.checkExpressionValueIsNotNull(radioGroup3, "rootView!!.supportedAppList");
            RadioButton gpAppButton = (RadioButton) radioGroup3.findViewById(R.id.gp_app);
            Intrinsics.checkExpressionValueIsNotNull(gpAppButton, "rootView!!.supportedAppList.gp_app");
            if (!gpAppButton.isChecked()) {
                TextView textView2 = (TextView) rootView.findViewById(R.id.note);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "rootView!!.note");
                textView2.setVisibility(View.VISIBLE);
                return;
            }
        }
        TextView textView3 = (TextView) rootView.findViewById(R.id.note);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "rootView!!.note");
        // This is reached whenever pump or gp_app is checked.
        textView3.setVisibility(View.GONE);
    }

    public final SupportedAppFragment fragment;
}
