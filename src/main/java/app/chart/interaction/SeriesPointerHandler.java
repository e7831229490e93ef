/*
 * Shows tooltips through a SeriesTooltipModifier whose series list is projected through this
 * handler's apply mapping and follows the registry set on the base. The modifier is bound after
 * this part and unbound before it. Press and move show tooltips only while enabled, and release or
 * reset clear them.
 */
package app.chart.interaction;

import android.graphics.PointF;

import app.core.services.ServiceLocator;
import o.i.c.observable.ProjectedObservableList;
import app.chart.gesture.ModifierHost;
import chart.style.ChartStyle;
import app.chart.renderable.series.IRenderableSeries;
import app.chart.behavior.HitTestInfo;
import app.chart.tooltip.TooltipRenderer;

/**
 * Shows tooltips for the matching series at the current point.
 */
public class SeriesPointerHandler<T extends ModifierHost> extends SeriesFilterBase<T>
        implements SeriesTooltipModifier.TooltipSeriesSource<TooltipRenderer> {

    public final SeriesTooltipModifier<IRenderableSeries, TooltipRenderer> tooltip;
    public final HitTestInfo hitTestInfo = new HitTestInfo();

    public SeriesPointerHandler(Class<T> cls, int layoutId) {
        super(cls);
        // This handler serves both as the projection for the modifier's series list and as its
        // tooltip series source.
        this.tooltip = new SeriesTooltipModifier<>(layoutId, new ProjectedObservableList<>(this), this);
    }

    @Override public void setServiceLocator(ServiceLocator services) {
        super.setServiceLocator(services);
        tooltip.setServiceLocator(services);
    }

    @Override public void clearServiceLocator() {
        tooltip.clearServiceLocator();
        super.clearServiceLocator();
    }

    @Override public void applyStyle(ChartStyle style) {
        // The style is dropped while the tooltip modifier has no locator.
        if (tooltip.services.hasLocator) {
            tooltip.tooltipView.applyStyle(style);
        }
    }

    @Override public void onRegistryChanged() {
        tooltip.seriesCollection.setSource(registry);
    }

    @Override public void reset() {
        tooltip.clearTooltips();
        resetPoint();
    }

    @Override public void onPress(PointF pressPoint, boolean secondaryAxis) {
        point.set(pressPoint);
        if (enabled) {
            tooltip.showTooltip(pressPoint);
        }
    }

    @Override public void onRelease(PointF releasePoint, boolean secondaryAxis) {
        // Unlike reset, release leaves the point set.
        point.set(releasePoint);
        tooltip.clearTooltips();
    }

    @Override public void onMove(PointF dragPoint, boolean secondaryAxis) {
        point.set(dragPoint);
        if (enabled) {
            // show tooltip
            tooltip.showTooltip(dragPoint);
        }
    }
}
