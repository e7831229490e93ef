package app.chart;

/**
 * The range a ClipMode clips against.
 */
public enum ClipModeTarget {
    MaximumRange,
    DataRange,
    VisibleRangeLimit
}
