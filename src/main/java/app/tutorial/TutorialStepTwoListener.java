package app.tutorial;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.renbevik.deltadrivetool.pump.R;

import k0.a.c;
import k0.a.d;
import k0.a.h_2;

import presentation.dashboard_page.VfdFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the second tutorial step. It reuses the guide passed in, so the prompt and
 * style set below replace what the earlier step left on it.
 */
public final class TutorialStepTwoListener implements View.OnClickListener {
    public final VfdFragment fragment;
    public final h_2 guide;
    public final AlphaAnimation fadeIn;
    public final AlphaAnimation fadeOut;

    public TutorialStepTwoListener(VfdFragment fragment, h_2 guide, AlphaAnimation fadeIn, AlphaAnimation fadeOut) {
        this.fragment = fragment;
        this.guide = guide;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    @Override
    public final void onClick(View v) {
        guide.a();

        h_2 guide1 = guide;
        d prompt = new d();
        prompt.d = Color.parseColor("#ffffff");
        prompt.c = Color.parseColor("#A6000000");
        prompt.f = true;
        prompt.g = 48;
        prompt.a = fragment.getStringRes(R.string.STEP2);
        prompt.b = fragment.getStringRes(R.string.STEP2_TEXT);
        guide1.f = prompt;
        c style = new c();
        style.c = 3;
        style.a = Color.parseColor("#EE2c3e50");
        style.d = fadeIn;
        style.e = fadeOut;
        guide1.g = style;

        View view;
        LinearLayout linearLayout;
        View rootView = fragment.root;
        // root must be set before this click. When it is null, "root" is reported and null is
        // thrown, so the step is never shown.
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }

        view = rootView.findViewById(R.id.pump_details);
        // The cast requires pump_details to be a LinearLayout; any other view type throws
        // ClassCastException.
        linearLayout = (LinearLayout) view;

        guide1.d(linearLayout);

    }
}
