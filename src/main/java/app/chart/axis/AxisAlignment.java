/*
 * Axis sides: right, left, top, bottom, or chosen automatically.
 */
package app.chart.axis;

public enum AxisAlignment {
    Right,
    Left,
    Top,
    Bottom,
    Auto
}
