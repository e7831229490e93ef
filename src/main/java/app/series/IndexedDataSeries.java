/*
 * Data series that also exposes its X values as a SearchableList for index lookups.
 */
package app.series;

import app.fifo.SearchableList;

/**
 * DataSeries with X-values(index) accessor
 */
public interface IndexedDataSeries<TX extends Comparable<TX>,
        TY extends Comparable<TY>> extends
        DataSeries<TX, TY> {

    SearchableList<TX> getXValues();
}
