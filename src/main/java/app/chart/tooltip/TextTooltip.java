/*
 * Tooltip whose text is an optional label line followed by the point's value, formatted by its
 * series' hovered style and colored after the series.
 */
package app.chart.tooltip;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.chart.behavior.SeriesInfo;
import app.chart.behavior.LabelledSeriesInfo;
import app.chart.renderable.series.IRenderableSeries;

public class TextTooltip extends MarkerTooltip {
    public TextTooltip(Context context, LabelledSeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    public void updateMarker(SeriesInfo info) {
        LabelledSeriesInfo labelledInfo = (LabelledSeriesInfo) info;
        SpannableStringBuilder text = new SpannableStringBuilder();
        // With label "Price" and a value formatted as "12.5", the text becomes "Price\n12.5"; with
        // a null label it is just "12.5".
        if (labelledInfo.label != null) {
            text.append(labelledInfo.label).append("\n");
        }

        Comparable labelValue = labelledInfo.labelValue;
        text.append(((IRenderableSeries) labelledInfo.renderableSeries).getHoveredStyle().formatCoordinate(labelValue));
        setText(text);
        setSeriesColor(labelledInfo.seriesType);
    }
}
