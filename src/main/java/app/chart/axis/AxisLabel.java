/*
 * Holds the text that an axis produces for one value: setValue asks the axis to format the
 * position as a tick and keeps that result in label, and clear drops it so a later setValue fills
 * it again.
 */
package app.chart.axis;

public class AxisLabel implements AxisValueHolder {

    public final Axis axis;
    public CharSequence label;

    @Override
    public void setValue(Comparable position) {
        final Axis axis = getAxis();
        final CharSequence axisId = axis.getAxisId();
        final CharSequence text = axis.getLabelText();
        final AxisAlignment alignmentMode = axis.getAlignmentMode();
        final boolean isHorizontal = axis.isHorizontal();
        final boolean flip = axis.isFlipped();
        final CharSequence coordinate = axis.formatCoordinate(position);
        this.label = axis.formatTick(position);
    }

    public AxisLabel(Axis axis) {
        this.axis = axis;
    }

    @Override
    public void clear() {
        // Drops the label so the next setValue sets it afresh.
        label = null;
    }

    @Override
    public final Axis getAxis() {
        return axis;
    }
}
