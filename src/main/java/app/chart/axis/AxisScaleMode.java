package app.chart.axis;

/**
 * Defines the scaling mode of an axis.
 */
public enum AxisScaleMode {
    /**
     * ChartAxis reports isLogarithmic() false whichever mode is chosen.
     */
    None,
    Normalized,
    E,
    LogarithmicBase
}
