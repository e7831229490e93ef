package app.series;

/**
 * Kind of a data series
 */
public enum SeriesType {
    /**
     * XyDataSeries reports Xy from getSeriesType.
     */
    Xy,
    Xyy,
    Xyz,
    Hl,
    Ohlc,
    Heatmap,
}
