package app.series;

/**
 * Series data change callback
 */
public interface SeriesObserver {
    /**
     * code is 1 after an append and 2 after a reset.
     */
    void onObservableChanged(ObservableSeries series, int code);
}
