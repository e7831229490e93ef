package app.chart;

import android.content.Context;

import chart.axis.values.DoubleToFloatAxis;
import app.chart.axis.AutoRangeMode;
import app.chart.axis.NumericAxis;
import app.fifo.Range;

public class AxisView extends NumericAxis  {

    public AxisView(Context context, Range<Double> range) {
        super(context);
        setTickProvider(new DoubleToFloatAxis());

        // 8 is View.GONE. The surface view is touched only when the axis is not already hidden.
        if (visibility != 8) {
            visibility = 8;
            surfaceView.setVisibility(8);
        }

        AutoRangeMode mode = AutoRangeMode.Always;
        animationMode.setValue(mode);
        // This is a reference comparison, so invalidation happens only for a different range
        // object.
        if (defaultRange != range) {
            defaultRange = range;
            invalidate(true);
        }
    }
}
