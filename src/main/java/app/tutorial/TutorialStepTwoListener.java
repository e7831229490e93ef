/*
 * On a tap, clears the current guide's highlight and reuses the same TourGuide to show step two.
 * The guide gets a tooltip with the step-two title and text and a borderless overlay using the
 * fade animations passed in, and plays on the fragment's pump_details view. Unlike step three, it
 * builds no new guide and sets no click listener on the target.
 */
package app.tutorial;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.renbevik.deltadrivetool.pump.R;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

import presentation.dashboard_page.VfdFragment;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialStepTwoListener implements View.OnClickListener {
    public final VfdFragment fragment;
    public final TourGuide guide;
    public final AlphaAnimation fadeIn;
    public final AlphaAnimation fadeOut;

    public TutorialStepTwoListener(VfdFragment fragment, TourGuide guide, AlphaAnimation fadeIn, AlphaAnimation fadeOut) {
        this.fragment = fragment;
        this.guide = guide;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    @Override
    public final void onClick(View v) {
        // cleanUp runs before the tooltip and overlay are replaced, so the previous step's
        // highlight is removed first.
        guide.cleanUp();

        TourGuide guide1 = guide;
        ToolTip prompt = new ToolTip();
        prompt.setTextColor(Color.parseColor("#ffffff"));
        prompt.setBackgroundColor(Color.parseColor("#A6000000"));
        prompt.setShadow(true);
        prompt.setGravity(48);
        prompt.setTitle(fragment.getStringRes(R.string.STEP2));
        prompt.setDescription(fragment.getStringRes(R.string.STEP2_TEXT));
        guide1.setToolTip(prompt);
        Overlay style = new Overlay();
        style.setStyle(Overlay.Style.NoBorder);
        style.setBackgroundColor(Color.parseColor("#EE2c3e50"));
        style.setEnterAnimation(fadeIn);
        style.setExitAnimation(fadeOut);
        guide1.setOverlay(style);

        View view;
        LinearLayout linearLayout;
        View rootView = fragment.root;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }

        view = rootView.findViewById(R.id.pump_details);
        // The cast requires pump_details to be a LinearLayout; any other view type throws
        // ClassCastException, and a missing id yields null, which is passed on to playOn.
        linearLayout = (LinearLayout) view;

        guide1.playOn(linearLayout);

    }
}
