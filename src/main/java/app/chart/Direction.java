package app.chart;

/**
 * The axes a modifier acts on.
 */
public enum Direction {
    XDirection,
    YDirection,
    XyDirection
}
