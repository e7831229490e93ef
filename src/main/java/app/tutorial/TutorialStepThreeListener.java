package app.tutorial;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.Toolbar;

import com.renbevik.deltadrivetool.pump.R;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import k0.a.c;
import k0.a.d;
import k0.a.h_2;

import app.pump.ui.DrawerNavClickListener;

import presentation.dashboard_page.VfdFragment;

import z.h.b.f;
import kotlin.jvm.internal.Intrinsics;

/**
 * Third tutorial step. The constructor's guide is only used for guide.a(); everything after that
 * works on a new h_2 built on the activity.
 */
public final class TutorialStepThreeListener implements View.OnClickListener {
    public final VfdFragment fragment;
    public final h_2 guide;

    public TutorialStepThreeListener(VfdFragment fragment, h_2 guide) {
        this.fragment = fragment;
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        guide.a();
        PumpActivity activity = fragment.mainActivity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            throw null;
        }

        Toolbar navToolbar;

        // setFillAfter keeps the final alpha after the 600 ms run, so a faded-out view stays
        // hidden instead of snapping back.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(600L);
        fadeIn.setFillAfter(true);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(600L);
        fadeOut.setFillAfter(true);
        // This local shadows the guide field, so every later use of guide refers to this new
        // instance.
        h_2 guide = new h_2(activity);
        guide.a = 1;
        d prompt1 = new d();
        prompt1.d = Color.parseColor("#ffffff");
        prompt1.c = Color.parseColor("#A6000000");
        prompt1.f = true;
        prompt1.g = 80;
        prompt1.a = activity.getString(R.string.STEP3);
        prompt1.b = activity.getString(R.string.STEP3_TEXT);
        guide.f = prompt1;
        c proStyle1 = new c();
        proStyle1.c = 1;
        proStyle1.a = Color.parseColor("#A6000000");
        proStyle1.d = fadeIn;
        proStyle1.e = fadeOut;
        guide.g = proStyle1;

        h_2 guide1 = guide;
        Toolbar toolbar = (Toolbar) activity.findCachedView(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        guide1.d(f.o(toolbar, 3));

        // The toolbar is looked up again, and the same f.o(toolbar, 3) view the guide was shown on
        // gets the listener, so its next tap goes to DrawerNavClickListener with this new guide.
        navToolbar = (Toolbar) activity.findCachedView(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(navToolbar, "toolbar");

        f.o(navToolbar, 3).setOnClickListener((View.OnClickListener) (new DrawerNavClickListener(activity, guide1)));
    }
}
