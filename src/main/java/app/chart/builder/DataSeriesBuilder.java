/*
 * Wraps a data series in a fluent builder: refresh makes the series accept unsorted data and
 * returns the builder cast to its self type, and XyDataSeriesBuilder creates an XyDataSeries for
 * the given x and y classes.
 */
package app.chart.builder;

import app.series.DataSeries;
import app.series.XyDataSeries;

public abstract class DataSeriesBuilder<
		TX extends Comparable<TX>, TY extends Comparable<TY>,
		TDataSeries extends DataSeries<TX, TY>,
		TDataSeriesBuilder extends DataSeriesBuilder<TX, TY, TDataSeries, TDataSeriesBuilder>>
{
	public final TDataSeries dataSeries;

	public TDataSeriesBuilder refresh() {
		dataSeries.setAcceptsUnsorted(true);
		return (TDataSeriesBuilder) this;
	}

	public DataSeriesBuilder(TDataSeries dataSeries) {
		this.dataSeries = dataSeries;
	}

	public final static class XyDataSeriesBuilder<TX extends Comparable<TX>, TY extends Comparable<TY>>
			extends DataSeriesBuilder<TX, TY , XyDataSeries<TX, TY>, XyDataSeriesBuilder<TX, TY>>
	{
		public XyDataSeriesBuilder(Class<TX> xClass, Class<TY> yClass) {
			super(new XyDataSeries<>(xClass, yClass));
		}
	}
}
