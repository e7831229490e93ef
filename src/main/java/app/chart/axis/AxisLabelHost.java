/*
 * A value axis that also reports its label scale mode.
 */
package app.chart.axis;

public interface AxisLabelHost extends ValueAxis {

    AxisScaleMode getLabelMode();
}
