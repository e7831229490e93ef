/*
 * Indexed data series that also exposes its Y values as a ParcelableList.
 */
package app.series;

import app.fifo.ParcelableList;

/**
 * DataSeries with Y-values accessor
 */
public interface ValuesDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends
        IndexedDataSeries<TX, TY> {

    ParcelableList<TY> getYValues();
}
