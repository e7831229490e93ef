/*
 * Read contract of a data series. It covers type and converter access, X and Y range refreshes,
 * the Y range for a visible X window, the index range for an axis mapping, and the update guard
 * that callers lock around reads.
 */
package app.series;

import chart.axis.mapping.AxisMapper;
import app.display.RwLockOps;
import app.fifo.IntRange;
import app.fifo.ListFlags;
import app.fifo.Range;
import chart.axis.math.NumericOps;

/**
 * Common XValues and YValues request on observable series
 */
public interface DataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends
        ObservableSeries,
        ListFlags {

    SeriesType getSeriesType();

    NumericOps<TX> getXConverter();

    Class<TX> getXType();

    Range<TY> getYValuesAt(AxisMapper xCoordinateCalculator, boolean includeNaN);

    void updateIndexRange(IntRange indexRange, AxisMapper xCoordCalc);

    Range<TX> refreshXData();

    NumericOps<TY> getYConverter();

    Class<TY> getYType();

    /**
     * @return lock object
     */
    RwLockOps getUpdateGuard();

    Range<TY> refreshYData();

    void setAcceptsUnsorted(boolean value);
}
