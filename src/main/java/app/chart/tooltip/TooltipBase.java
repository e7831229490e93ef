/*
 * Base tooltip view that wraps one series info and draws its box with a GradientDrawable, whose
 * fill and stroke are set through the host color methods. Padding and stroke width are fixed in
 * the constructor from density-independent sizes. The attached flag records whether a service
 * locator is set and is what hasServiceLocator reports.
 */
package app.chart.tooltip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.chart.TextModifierView;
import app.chart.behavior.SeriesInfoBase;
import chart.style.ChartStyle;
import chart.style.StyleConsumer;
import app.core.lifecycle.Clearable;
import app.core.lifecycle.ServiceBinder;
import app.core.services.ServiceLocator;
import app.util.Preconditions;

public abstract class TooltipBase<T extends SeriesInfoBase> extends TextModifierView implements StyleConsumer, TooltipHost,
        ServiceBinder, Clearable {
    public final T series;
    public final GradientDrawable background = new GradientDrawable();
    public final int strokeWidth;
    public boolean attached;

    public TooltipBase(Context context, T series) {
        super(context);
        this.series = series;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 3 dp is rounded to whole pixels: at density 1.5 it is 4.5 and rounds to 5 px on every
        // side, while the 2 dp stroke gives 3 px.
        int padDim = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        setPadding(padDim, padDim, padDim, padDim);
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        setBackground(background);
    }

    /**
     * Does nothing; colors reach the tooltip through setSeriesColor or the host setters instead.
     */
    @Override
    public void applyStyle(ChartStyle style) {
    }

    @Override
    public void setServiceLocator(ServiceLocator serviceLocator) {
        this.attached = true;
    }

    @Override
    public void clear() {
        // Clearing acts on the wrapped series info and leaves the colors and the attached flag as
        // they are.
        series.clear();
    }

    /**
     * The fill is the given color passed through adjustColor with 0.7, and the stroke is the color
     * unchanged. The text color is contrasted with the series info's own seriesType, not with the
     * argument.
     */
    public final void setSeriesColor(int seriesColor) {
        setTooltipBackgroundColor(Preconditions.adjustColor(seriesColor, 0.7f));
        setTooltipStroke(seriesColor);
        setTooltipTextColor(Preconditions.contrastColor(series.seriesType));
    }

    @Override
    public final void setTooltipBackgroundColor(int bgColor) {
        background.setColor(bgColor);
    }

    @Override
    public final void setTooltipStroke(int strokeColor) {
        background.setStroke(strokeWidth, strokeColor);
    }

    @Override
    public final void setTooltipTextColor(int textColor) {
        setTextColor(textColor);
    }

    @Override
    public final boolean hasServiceLocator() {
        return attached;
    }

    @Override
    public void clearServiceLocator() {
        this.attached = false;
    }
}
