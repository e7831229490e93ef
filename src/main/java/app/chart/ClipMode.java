package app.chart;

/**
 * How a drag or zoom is held at the edges of the data.
 */
public enum ClipMode {
    ClipAtExtents,
    ClipAtMin,
    ClipAtMax,
    StretchAtExtents,
    None
}
