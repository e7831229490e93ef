/*
 * Vertical overlay layout for tooltips, padded 4 dp on every side; subclasses supply the
 * background colour.
 */
package app.chart.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import chart.layout.OverlayLinearLayout;

public abstract class TooltipContainer extends OverlayLinearLayout implements TooltipHost {

    public TooltipContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Converts 4 dp to pixels for the display density and rounds; at density 2.0 this gives 8
        // px.
        int p = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics()));
        setPadding(p, p, p, p);
    }

    @Override
    public abstract int getTooltipContainerBackgroundColor();
}
