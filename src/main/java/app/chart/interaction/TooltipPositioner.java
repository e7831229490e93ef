/*
 * Lays each child out 6 px right of its given box, mirrors it to the left past the right edge, and
 * clamps it vertically into the layout, with the top edge winning.
 */
package app.chart.interaction;

import android.content.Context;
import android.view.View;

import chart.layout.TouchLayout;

/** Positions a tooltip beside its anchor and keeps it inside this layout */
public class TooltipPositioner extends TouchLayout {

    public TooltipPositioner(Context context) {
        super(context);
    }


    @Override
    public void layoutChild(View child, int l, int t, int r, int b) {
        int w = child.getMeasuredWidth();
        l = (int) (l + 6f);
        r = (int) (r + 6f);
        if (r > getWidth()) {
            // Example: l 100 and r 150 become 106 and 156; if 156 exceeds the width, a 50-wide
            // child moves back 62 to 44 and 94.
            l = (int) (l - (w + 12f));
            r = (int) (r - (w + 12f));
        }

        int h = getHeight();
        if (b > h) {
            int dy = -(b - h);
            t += dy;
            b += dy;
        }
        if (t < 0) {
            int dy = -t;
            t += dy;
            b += dy;
        }
        child.layout(l, t, r, b);
    }
}
