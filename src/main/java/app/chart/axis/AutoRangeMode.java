/*
 * Modes for automatic axis ranging; AxisView picks Always.
 */
package app.chart.axis;

public enum AutoRangeMode {
    Once,
    Always,
    Never
}
