/*
 * Places an annotation above or below the chart, or on an axis.
 */
package app.chart.annotation;

public enum AnnotationPosition {
    AboveChart,
    BelowChart,
    XAxis,
    YAxis
}
