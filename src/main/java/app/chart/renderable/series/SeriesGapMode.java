/*
 * Gap handling: LineSeries marks its model sorted only for ClosedLines.
 */
package app.chart.renderable.series;

public enum SeriesGapMode {
    ClosedLines,
    Gaps;

    SeriesGapMode() {
    }
}
