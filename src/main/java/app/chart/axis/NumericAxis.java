/*
 * Builds a double-valued chart axis. It starts with the range 0 to 10, label mode None, label and
 * cursor number patterns, and at most five ticks. It then installs numeric tick, label and range
 * helpers. Each helper goes in through the same steps: check for null, detach the old one, assign,
 * attach the new one, then invalidate. Any Number is turned into a coordinate through doubleValue.
 */
package app.chart.axis;

import android.content.Context;

import chart.axis.label.DefaultLabelledAxis;
import chart.axis.label.LabelledAxis;
import chart.axis.ticks.NumericTickProvider;
import chart.axis.ticks.TickCalculator;
import chart.range.DoubleRangeCalculator;
import chart.range.RangeCalculator;
import app.core.lifecycle.ObservableInt;
import app.core.lifecycle.ObservableValue;
import app.fifo.DoubleRange;
import app.fifo.Range;
import app.util.Preconditions;

public class NumericAxis extends ChartAxis<Double> implements AxisLabelHost {
    public final ObservableValue<AxisScaleMode> labelMode;

    public NumericAxis(Context context) {
        // Starts from a 0 to 10 double range and a layout view built from the context.
        super(new DoubleRange(0.0, 10.0), new AxisLayoutView(context));
        this.labelMode = new ObservableValue<AxisScaleMode>(sharedListener, AxisScaleMode.None);
        this.labelFormat.setValue("0.###");
        this.cursorFormat.setValue("0.##");
        // the tick count is only changed while it still holds its default
        ObservableInt tickCount = this.maxTickCount;
        // Nothing is written while notification is off. Otherwise the listener fires only if the
        // count was not already 5; for example, 10 becomes 5 with onChanged(10, 5).
        if (tickCount.notifyEnabled) {
            int oldCount = tickCount.value;
            if (oldCount != 5) {
                tickCount.value = 5;
                tickCount.listener.onChanged(oldCount, 5);
            }
        }
        NumericTickProvider tickProvider = new NumericTickProvider();
        Preconditions.checkNotNull(tickProvider, "TickProvider should be not null");
        TickCalculator currentTickProvider = this.labelStyle;
        // A provider built just above can never be the current object, so this branch always runs.
        // Detaching first releases the old helper from this axis before the new one is attached,
        // and invalidate(true) asks for a redraw.
        if (currentTickProvider != tickProvider) {
            Preconditions.detach(this, currentTickProvider);
            this.labelStyle = tickProvider;
            Preconditions.attach(this, tickProvider);
            invalidate(true);
        }
        DefaultLabelledAxis labelProvider = new DefaultLabelledAxis();
        Preconditions.checkNotNull(labelProvider, "LabelProvider should be not null");
        LabelledAxis currentLabelProvider = this.labelFormatter;
        // The label provider is swapped in with the same steps.
        if (currentLabelProvider != labelProvider) {
            Preconditions.detach(this, currentLabelProvider);
            this.labelFormatter = labelProvider;
            Preconditions.attach(this, labelProvider);
            invalidate(true);
        }
        DoubleRangeCalculator rangeCalculator = new DoubleRangeCalculator();
        Preconditions.checkNotNull(rangeCalculator, "RangeCalculationHelper should be not null");
        RangeCalculator<Double> currentCalculator = this.rangeSource;
        // The range calculator is swapped in with the same steps, and it works on doubles like
        // DoubleRange.
        if (currentCalculator != rangeCalculator) {
            Preconditions.detach(this, currentCalculator);
            this.rangeSource = rangeCalculator;
            Preconditions.attach(this, rangeCalculator);
            invalidate(true);
        }
    }

    @Override
    public final AxisScaleMode getLabelMode() {
        return labelMode.value;
    }

    /**
     * Matches the DoubleRange passed to the constructor.
     */
    @Override
    public Class<? extends Range<Double>> getRangeClass() {
        return DoubleRange.class;
    }

    /**
     * Any Number maps to its double value, so Integer 3 becomes 3.0. A non-Number argument throws
     * ClassCastException.
     */
    @Override
    public final double toCoordinate(Comparable comparable) {
        return ((Number) comparable).doubleValue();
    }
}
