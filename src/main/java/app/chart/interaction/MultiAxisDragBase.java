/*
 * Keeps one marker view per axis in two registries, primary and secondary. Each registry is
 * projected from an axis list through apply, which builds an AxisView for the axis's label
 * provider and styles it from the current theme. Press and move record the point and, when a
 * locator is set and the part is enabled, hand every primary marker to AxisDragHandler.dragMarker;
 * the secondary markers are handed over only when the flag is true. Release and reset detach all
 * markers.
 */
package app.chart.interaction;

import android.content.Context;
import android.graphics.PointF;

import app.core.functional.Function;
import o.i.c.observable.ObservableList;
import o.i.c.observable.ProjectedObservableList;
import app.chart.gesture.ModifierHost;
import chart.style.ChartStyle;
import chart.style.ChartStyleCache;
import app.chart.axis.Axis;
import app.chart.axis.AxisHolder;
import app.chart.axis.AxisLabel;
import app.chart.axis.AxisView;
import app.chart.axis.ViewAttachableSeries;
import app.util.Preconditions;

/**
 * A base class for behaviors that show a marker on every axis of
 * {@link #primaryRegistry} and {@link #secondaryRegistry} at the current point.
 *
 * @see AxisDragHandler
 */
public abstract class MultiAxisDragBase<T extends ModifierHost> extends InteractionBase<T>
    implements Function<Axis, ViewAttachableSeries> {

    public final ProjectedObservableList<ViewAttachableSeries, Axis> primaryRegistry = new ProjectedObservableList<>(this);
    public final ProjectedObservableList<ViewAttachableSeries, Axis> secondaryRegistry = new ProjectedObservableList<>(this);
    public ObservableList<Axis> primaryAxes;
    public ObservableList<Axis> secondaryAxes;

    public MultiAxisDragBase(Class<T> targetClass) {
        super(targetClass);
    }

    //! MAPPING
    @Override
    public ViewAttachableSeries apply(Axis axis) {
        // Needs themeHost from setServiceLocator, because the style lookup below reads its theme.
        AxisHolder holder = axis.getLabelProvider();
        Context context = holder.axis.getContext();
        AxisLabel label = new AxisLabel(holder.axis);
        // The context comes from the label provider's axis and is checked before the AxisView is
        // built.
        Preconditions.checkNotNull(context, "context");
        AxisView view = new AxisView(context, label);
        applyMarkerStyle(ChartStyleCache.getCachedStyle(themeHost.getTheme()), view);
        return view;
    }

    public void applyMarkerStyle(ChartStyle style, ViewAttachableSeries model) {
        ((AxisView) model).applyStyle(style);
    }

    /**
     * Styles markers in both registries; markers created later get styled inside apply.
     */
    @Override
    public void applyStyle(ChartStyle style) {
        for (ViewAttachableSeries mark : primaryRegistry) {
            mark.applyStyle(style);
        }
        for (ViewAttachableSeries mark : secondaryRegistry) {
            mark.applyStyle(style);
        }
    }

    //! ATTACHING
    @Override
    public void reset() {
        resetPoint();
        refreshAll();
    }

    //! GESTURES
    @Override
    public void onPress(PointF pressPoint, boolean secondaryAxis) {
        point.set(pressPoint);
        dispatchDrag(pressPoint, secondaryAxis);
    }

    @Override
    public void onRelease(PointF releasePoint, boolean secondaryAxis) {
        point.set(releasePoint);
        refreshAll();
    }

    @Override
    public void onMove(PointF dragPoint, boolean secondaryAxis) {
        point.set(dragPoint);
        dispatchDrag(dragPoint, secondaryAxis);
    }

    /**
     * Each marker is detached from its own axis surface and stays in its registry.
     */
    public final void refreshAll() {
        for (ViewAttachableSeries pair : this.primaryRegistry) {
            pair.detach(pair.getAxis().getSurface());
        }
        for (ViewAttachableSeries pair : this.secondaryRegistry) {
            pair.detach(pair.getAxis().getSurface());
        }
    }

    /**
     * Both loops cast this instance to AxisDragHandler; the flag decides whether secondary axes
     * follow the point too.
     */
    public final void dispatchDrag(PointF pressPoint, boolean secondaryAxis) {
        if (services.hasLocator) {
            if (enabled) {
                for (ViewAttachableSeries pair : this.primaryRegistry) {
                    ((AxisDragHandler) this).dragMarker(pair, pressPoint);
                }
                if (secondaryAxis) {
                    for (ViewAttachableSeries pair : this.secondaryRegistry) {
                        ((AxisDragHandler) this).dragMarker(pair, pressPoint);
                    }
                }
            }
        }
    }

    public final void setPrimaryAxes(ObservableList<Axis> primaryAxes) {
        // Reference equality ends early; a different list becomes the registry's source.
        if (this.primaryAxes == primaryAxes) {
            return;
        }
        this.primaryAxes = primaryAxes;
        this.primaryRegistry.setSource(primaryAxes);
    }

    public final void setSecondaryAxes(ObservableList<Axis> secondaryAxes) {
        if (this.secondaryAxes == secondaryAxes) {
            return;
        }
        this.secondaryAxes = secondaryAxes;
        this.secondaryRegistry.setSource(secondaryAxes);
    }
}
