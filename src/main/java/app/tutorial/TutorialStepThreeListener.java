/*
 * Moves the on-screen tutorial to step three when the current highlight is tapped. It removes the
 * old guide and builds a new TourGuide on the fragment's activity, with the step-three title and
 * text and a fading rectangular overlay. It shows the guide on the toolbar's child at index 3,
 * then routes that same child's next click to DrawerNavClickListener, which carries the new guide.
 */
package app.tutorial;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.Toolbar;

import com.renbevik.deltadrivetool.pump.R;
import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

import app.pump.ui.DrawerNavClickListener;

import presentation.dashboard_page.VfdFragment;

import androidx.core.view.ViewGroupKt;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialStepThreeListener implements View.OnClickListener {
    public final VfdFragment fragment;
    public final TourGuide guide;

    public TutorialStepThreeListener(VfdFragment fragment, TourGuide guide) {
        this.fragment = fragment;
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        // The old guide is cleaned up before the activity check, so if mainActivity is unset the
        // highlight is already gone when UninitializedPropertyAccessException is thrown.
        guide.cleanUp();
        PumpActivity activity = fragment.mainActivity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            throw null;
        }

        Toolbar navToolbar;

        // Both animations last 600 ms and keep their end alpha because fillAfter is true; without
        // it the overlay would return to its starting opacity after fading.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(600L);
        fadeIn.setFillAfter(true);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(600L);
        fadeOut.setFillAfter(true);
        // A new guide is created here; this local shadows the guide field, which is used only for
        // cleanUp above.
        TourGuide guide = new TourGuide(activity);
        guide.with(TourGuide.Technique.Click);
        ToolTip prompt1 = new ToolTip();
        prompt1.setTextColor(Color.parseColor("#ffffff"));
        prompt1.setBackgroundColor(Color.parseColor("#A6000000"));
        prompt1.setShadow(true);
        prompt1.setGravity(80);
        prompt1.setTitle(activity.getString(R.string.STEP3));
        prompt1.setDescription(activity.getString(R.string.STEP3_TEXT));
        guide.setToolTip(prompt1);
        Overlay proStyle1 = new Overlay();
        proStyle1.setStyle(Overlay.Style.Rectangle);
        proStyle1.setBackgroundColor(Color.parseColor("#A6000000"));
        proStyle1.setEnterAnimation(fadeIn);
        proStyle1.setExitAnimation(fadeOut);
        guide.setOverlay(proStyle1);

        TourGuide guide1 = guide;
        Toolbar toolbar = (Toolbar) activity.findCachedView(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        // ViewGroupKt.get throws IndexOutOfBoundsException if the toolbar has fewer than four
        // children.
        guide1.playOn(ViewGroupKt.get(toolbar, 3));

        // The toolbar is looked up again, and the same ViewGroupKt.get(toolbar, 3) view the guide was shown on
        // gets the listener, so its next tap goes to DrawerNavClickListener with this new guide.
        navToolbar = (Toolbar) activity.findCachedView(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(navToolbar, "toolbar");

        ViewGroupKt.get(navToolbar, 3).setOnClickListener((View.OnClickListener) (new DrawerNavClickListener(activity, guide1)));
    }
}
