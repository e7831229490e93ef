/*
 * Sets up a numeric axis over a caller-given range. It installs a double-to-float tick provider,
 * hides the axis and its surface view, and sets auto-ranging to Always.
 */
package app.chart;

import android.content.Context;
import android.view.View;

import chart.axis.values.DoubleToFloatAxis;
import app.chart.axis.AutoRangeMode;
import app.chart.axis.NumericAxis;
import app.fifo.Range;

public class AxisView extends NumericAxis  {

    public AxisView(Context context, Range<Double> range) {
        super(context);
        setTickProvider(new DoubleToFloatAxis());

        // The surface view is touched only when the axis is not already hidden.
        if (visibility != View.GONE) {
            visibility = View.GONE;
            surfaceView.setVisibility(View.GONE);
        }

        AutoRangeMode mode = AutoRangeMode.Always;
        animationMode.setValue(mode);
        // Ranges are compared by reference, so an equal but separate range object still replaces
        // the old one and triggers a redraw.
        if (defaultRange != range) {
            defaultRange = range;
            invalidate(true);
        }
    }
}
