package app.chart;

/**
 * The point a zoom keeps in place.
 */
public enum Anchor {
    None,
    Min,
    Mid,
    Max,
    MinMax
}
