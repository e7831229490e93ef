// Stand-in for the tour-guide overlay library (tourguide.tourguide.TourGuide, not served on Maven
// Central): a plain working replacement with the members the pump dashboard's tutorial calls. It dims
// the activity, frames the target view and shows the step's tool tip; a tap moves on (Click).
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TourGuide {
    /** How the user moves on: Click = a tap on the shown step clicks its target. */
    public enum Technique { Click }

    private final Activity activity;
    private Technique technique = Technique.Click;
    private ToolTip toolTip;
    private Overlay overlay;
    private FrameLayout shown;

    public TourGuide(Activity activity) {
        this.activity = activity;
    }

    public TourGuide with(Technique technique) {
        this.technique = technique;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    /** Shows this step over target: the screen dimmed, the target framed, the tool tip beside it. */
    public TourGuide playOn(final View target) {
        cleanUp();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        shown = new FrameLayout(activity);
        shown.setBackgroundColor(overlay != null ? overlay.backgroundColor : Color.parseColor("#A6000000"));
        shown.setClickable(true);
        if (technique == Technique.Click) shown.setOnClickListener(v -> target.performClick());

        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        decor.getLocationInWindow(origin);
        View frame = new View(activity);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(4, Color.WHITE);
        if (overlay != null && overlay.style == Overlay.Style.Circle) border.setShape(GradientDrawable.OVAL);
        frame.setBackground(border);
        FrameLayout.LayoutParams frameAt = new FrameLayout.LayoutParams(Math.max(target.getWidth(), 1), Math.max(target.getHeight(), 1));
        frameAt.leftMargin = at[0] - origin[0];
        frameAt.topMargin = at[1] - origin[1];
        shown.addView(frame, frameAt);

        if (toolTip != null) {
            LinearLayout tip = new LinearLayout(activity);
            tip.setOrientation(LinearLayout.VERTICAL);
            tip.setPadding(24, 16, 24, 16);
            tip.setBackgroundColor(toolTip.backgroundColor);
            TextView title = new TextView(activity);
            title.setText(toolTip.title);
            title.setTextColor(toolTip.textColor);
            TextView description = new TextView(activity);
            description.setText(toolTip.description);
            description.setTextColor(toolTip.textColor);
            tip.addView(title);
            tip.addView(description);
            if (toolTip.shadow) tip.setElevation(8f);
            FrameLayout.LayoutParams tipAt = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | (toolTip.gravity & Gravity.VERTICAL_GRAVITY_MASK));
            shown.addView(tip, tipAt);
        }
        decor.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (overlay != null && overlay.enterAnimation != null) shown.startAnimation(overlay.enterAnimation);
        return this;
    }

    /** Takes the shown step away. */
    public void cleanUp() {
        if (shown != null && shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
        shown = null;
    }
}
