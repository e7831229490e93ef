/*
 * TextLabel variant that lets the base class build its layout, then swaps the two measured extent
 * fields to suit rotated text.
 */
package app.chart.axis;

import app.render.brush.FontStyle;

public abstract class RotatedLabel extends TextLabel {

    @Override
    public void buildTextLayout(CharSequence text, FontStyle fontStyle) {
        super.buildTextLayout(text, fontStyle);
        // Rotated text: the measured extents trade places
        int tmp = this.overlayCount;
        this.overlayCount = this.layoutIndex;
        this.layoutIndex = tmp;
    }

}
