/*
 * Minimal series contract: point count, whether there is data, observer registration and a display
 * name.
 */
package app.series;

public interface ObservableSeries {

    int getCount();

    boolean hasData();

    void addObserver(SeriesObserver callback);

    void removeObserver(SeriesObserver callback);

    /**
     * @return name of series
     */
    String getSeriesName();
}
