/*
 * Supplies the mapping from a renderable series to its tooltip renderer, and a predicate that
 * picks the series the current selection scope accepts. apply builds a text tooltip from the
 * series info made by the series' renderer; it wraps that tooltip in a decorator when the target
 * class is exactly TooltipCursorModifier. setRegistry stores a new series list and lets subclasses
 * react in onRegistryChanged.
 */
package app.chart.interaction;

import android.content.Context;

import app.core.functional.Function;
import o.i.c.observable.ObservableList;
import app.chart.gesture.ModifierHost;
import app.chart.gesture.SeriesSelectionScope;
import app.chart.gesture.TooltipCursorModifier;
import app.chart.renderable.series.IRenderableSeries;
import app.chart.behavior.LabelledSeriesInfo;
import app.chart.behavior.SeriesInfo;
import app.chart.behavior.SeriesInfoProviderBase;
import app.chart.tooltip.TextTooltip;
import app.chart.tooltip.TooltipDecorator;
import app.chart.tooltip.TooltipRenderer;
import app.util.Preconditions;

/**
 * Base class for iterating on all {@link IRenderableSeries} applicable to this interaction
 */
public abstract class SeriesFilterBase<T extends ModifierHost> extends InteractionBase<T>
        implements Function<IRenderableSeries, TooltipRenderer> {

    public ObservableList<IRenderableSeries> registry;
    public boolean flag;
    public SeriesSelectionScope filterMode = SeriesSelectionScope.AllVisibleSeries;

    //! MAPPING
    @Override public TooltipRenderer apply(IRenderableSeries series) {
        SeriesInfoProviderBase provider = series.getRenderer();

        Context context = ((IRenderableSeries) provider.service).getContext();
        SeriesInfo info = provider.createSeriesInfo();
        Preconditions.checkNotNull(context, "context");
        TooltipRenderer tooltipRenderer = new TextTooltip(context, (LabelledSeriesInfo) info);
        return  targetClass == TooltipCursorModifier.class
                ? new TooltipDecorator(tooltipRenderer)
                : tooltipRenderer;
    }

    public SeriesFilterBase(Class<T> cls) {
        super(cls);
    }

    public final void setRegistry(ObservableList<IRenderableSeries> seriesSource) {
        if (this.registry == seriesSource) {
            return;
        }
        this.registry = seriesSource;
        onRegistryChanged();
    }

    public abstract void onRegistryChanged();

    public boolean matches(IRenderableSeries seriesModel) {
        boolean matched = false;
        if (seriesModel != null) {
            SeriesSelectionScope mode = filterMode;
            // AllSeries accepts any series, AllVisibleSeries needs isDirtyX, SelectedSeries needs
            // isDirtyY, and UnselectedSeries needs isDirtyY false. Example: isDirtyX true with
            // isDirtyY false matches AllVisibleSeries and UnselectedSeries but not SelectedSeries.
            if (mode == SeriesSelectionScope.AllSeries
                    || (seriesModel.isDirtyX() && mode == SeriesSelectionScope.AllVisibleSeries)
                    || (seriesModel.isDirtyY() && mode == SeriesSelectionScope.SelectedSeries)
                    || (!seriesModel.isDirtyY() && mode == SeriesSelectionScope.UnselectedSeries)) {
                matched = true;
            }
        }
        // A scope match still fails without a data series; for a null series, matched is false and
        // short-circuiting skips hasDataSeries.
        return matched && seriesModel.hasDataSeries();
    }
}
