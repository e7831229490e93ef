/*
 * A concrete column series that passes its band model and both hit testers to ColumnSeriesBase and
 * adds nothing of its own.
 */
package app.chart.renderable.series;

import app.chart.behavior.HitTestBase;
import app.chart.behavior.HitTester;
import app.chart.model.BandSeriesModel;

public class ColumnSeries extends ColumnSeriesBase {
    public ColumnSeries(BandSeriesModel renderContext, HitTester strokeRenderer, HitTestBase pointSeriesRenderer) {
        super(renderContext, strokeRenderer, pointSeriesRenderer);
    }
}
