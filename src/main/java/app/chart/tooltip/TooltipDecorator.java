/*
 * Adds a coloring step for the tooltip container around any TooltipRenderer; every member except
 * update, setServiceLocator and clearServiceLocator just forwards to the delegate. The decorator
 * keeps the container it looks up from the service locator, and update reads that container, so
 * setServiceLocator must run before update.
 */
package app.chart.tooltip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import app.chart.behavior.HitTestInfo;
import app.chart.behavior.SeriesInfo;
import app.chart.interaction.TooltipContainer;
import app.chart.renderable.series.IRenderableSeries;
import chart.style.ChartStyle;
import app.core.functional.BiConsumer;
import app.core.lifecycle.LayoutHost;
import app.core.services.ServiceLocator;
import app.util.Preconditions;

/**
 * Wraps another tooltip renderer and forwards every call to it. On update the wrapped
 * tooltip gets a transparent background and stroke and a text color picked for the
 * tooltip container background.
 */
public class TooltipDecorator implements TooltipRenderer {

    public final TooltipRenderer delegate;
    /**
     * Null until setServiceLocator runs and again after clearServiceLocator; update dereferences
     * it.
     */
    public TooltipContainer tooltipStyle;

    @Override
    public final void applyStyle(ChartStyle style) {
        delegate.applyStyle(style);
    }

    @Override
    public final void update(HitTestInfo hitTestInfo, boolean wholeSeries) {
        // The delegate updates first because its own update can set series colors, as
        // MarkerTooltip subclasses do. The three calls after it then replace those colors, leaving
        // a transparent box with text that contrasts with the container background.
        delegate.update(hitTestInfo, wholeSeries);
        delegate.setTooltipBackgroundColor(Color.TRANSPARENT);
        delegate.setTooltipStroke(Color.TRANSPARENT);
        delegate.setTooltipTextColor(Preconditions.contrastColor(tooltipStyle.getTooltipContainerBackgroundColor()));
    }

    public TooltipDecorator(TooltipRenderer renderer) {
        delegate = renderer;
    }

    @Override
    public void setServiceLocator(ServiceLocator serviceLocator) {
        delegate.setServiceLocator(serviceLocator);
        // The delegate is bound first, and then the container is looked up from the same locator.
        tooltipStyle = serviceLocator.getService(TooltipContainer.class);
    }

    @Override
    public final void attach(LayoutHost host) {
        delegate.attach(host);
    }

    @Override
    public final void clear() {
        delegate.clear();
    }

    @Override
    public final void detach(LayoutHost host) {
        delegate.detach(host);
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return delegate.getRenderableSeries();
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return delegate.getSeriesInfo();
    }

    @Override
    public final void invalidate() {
        delegate.invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    @Override
    public final void requestLayout() {
        delegate.requestLayout();
    }

    @Override
    public void setTooltipBackgroundColor(int bgColor) {
        delegate.setTooltipBackgroundColor(bgColor);
    }

    @Override
    public void setTooltipStroke(int strokeColor) {
        delegate.setTooltipStroke(strokeColor);
    }

    @Override
    public void setTooltipTextColor(int textColor) {
        delegate.setTooltipTextColor(textColor);
    }

    @Override
    public final boolean hasServiceLocator() {
        return delegate.hasServiceLocator();
    }

    @Override
    public final void hitTest(BiConsumer<View, PointF> visitor, PointF testPoint) {
        delegate.hitTest(visitor, testPoint);
    }

    @Override
    public void clearServiceLocator() {
        // The container reference is dropped before the delegate unbinds, so update fails until a
        // locator is set again.
        tooltipStyle = null;
        delegate.clearServiceLocator();
    }
}
