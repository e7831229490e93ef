package app.chart;

/**
 * Which range of an axis an operation starts from.
 */
public enum Bounds {
    VisibleRange,
    MaximumRange,
    LastRange
}
