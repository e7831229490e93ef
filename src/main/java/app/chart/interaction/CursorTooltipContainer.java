/*
 * Styles a tooltip container from the chart theme and reads back one solid colour from whatever
 * background it ends up with.
 */
package app.chart.interaction;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import chart.style.ChartStyle;

/**
 * The tooltip container of layout ixvevio_default_cursor_modifier_tooltip_container: takes the
 * theme's label background and reports that background's colour.
 */
public class CursorTooltipContainer extends TooltipContainer {

    public CursorTooltipContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyStyle(ChartStyle style) {
        int backgroundId = style.getLabelBackgroundId();
        // An id of 0 means the style gives no background, so the one set by the layout is kept.
        if (backgroundId != 0) {
            setBackgroundResource(backgroundId);
        }
    }

    @Override
    public int getTooltipContainerBackgroundColor() {
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        // A GradientDrawable with no solid colour list gives null here and falls through.
        if (background instanceof GradientDrawable) {
            ColorStateList color = ((GradientDrawable) background).getColor();
            if (color != null) return color.getDefaultColor();
        }
        // Any other drawable, or no background at all, reports transparent.
        return Color.TRANSPARENT;
    }
}
