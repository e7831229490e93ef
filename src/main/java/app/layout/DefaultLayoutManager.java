/*
 * Places a chart surface's axes and its series area. measure rebuilds the side groups from the
 * host's current x and y axis lists and sums each side's axis thicknesses. It shrinks the series
 * area by those sums, then stacks each side's axes outward from the area's edge, first axis
 * innermost. attachSeries and detachSeries edit the same groups, but measure clears and refills
 * them on every pass, so the host's axis lists decide the final grouping.
 */
package app.layout;

import android.view.View;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.chart.ChartSurface;
import app.chart.FullModifierSurface;
import app.chart.axis.Axis;
import app.chart.axis.AxisAlignment;
import app.chart.axis.MeasureState;
import app.core.functional.Size;

/**
 * The surface layout: measures every axis, stacks the axes of each side (Left, Right, Top,
 * Bottom; Auto puts x axes at the bottom and y axes on the right) outward from the series area,
 * and gives the series area what is left.
 */
public class DefaultLayoutManager implements LayoutManager {
    public final ChartSurface host;
    /**
     * Filled with one group per AxisAlignment value in the constructor, so groups.get never
     * returns null. The Auto group stays empty because resolve never yields Auto.
     */
    public final Map<AxisAlignment, AxisGroup> groups = new EnumMap<>(AxisAlignment.class);

    public DefaultLayoutManager(ChartSurface host) {
        this.host = host;
        for (AxisAlignment alignment : AxisAlignment.values()) groups.put(alignment, new AxisGroup(alignment));
    }

    /** The side an axis takes: its own alignment, or for Auto the default side of an x or y axis. */
    public static AxisAlignment resolve(AxisAlignment alignment, boolean isXAxis) {
        if (alignment == null || alignment == AxisAlignment.Auto) return isXAxis ? AxisAlignment.Bottom : AxisAlignment.Right;
        return alignment;
    }

    /**
     * The flipped flag plays no part in choosing the group.
     */
    public AxisGroup getAxisGroup(AxisAlignment alignment, boolean isXAxis, boolean flipped) {
        return groups.get(resolve(alignment, isXAxis));
    }

    public void attachSeries(Axis axis, boolean animate) {
        // Whether the axis counts as an x axis depends only on its membership in the host's x axis
        // list.
        getAxisGroup(axis.getAlignmentMode(), host.getXAxes().contains(axis), axis.isFlipped()).addAxis(axis);
    }

    public void detachSeries(Axis axis) {
        for (AxisGroup group : groups.values()) group.axes.remove(axis);
    }

    private static int thickness(Axis axis) {
        // A GONE axis takes no room. Pending layout is processed first so that the measured state
        // read below is current.
        if (axis.getVisibility() == View.GONE) return 0;
        axis.processPendingLayout();
        MeasureState state = axis.getAxisLayout();
        return state.minX + state.maxX + state.minY + state.maxY + state.padding;
    }

    private void regroup(List<Axis> axes, boolean isXAxis) {
        for (Axis axis : axes) {
            AxisAlignment side = resolve(axis.getAlignmentMode(), isXAxis);
            // Removing the axis from every other group moves an axis whose alignment changed.
            // addAxis skips duplicates within its own group.
            for (AxisGroup group : groups.values()) if (group.alignment != side) group.axes.remove(axis);
            groups.get(side).addAxis(axis);
        }
    }

    private int sideSize(AxisAlignment side) {
        int size = 0;
        for (Axis axis : groups.get(side).axes) size += thickness(axis);
        return size;
    }

    /** Lays out axes and series area in a surface of width x height; returns the series area size. */
    public Size measure(int width, int height) {
        // Groups are rebuilt from scratch on each pass, so attachSeries and detachSeries changes
        // last only until the next measure.
        for (AxisGroup group : groups.values()) group.axes.clear();
        regroup(host.getXAxes(), true);
        regroup(host.getYAxes(), false);

        int left = sideSize(AxisAlignment.Left);
        int right = sideSize(AxisAlignment.Right);
        int top = sideSize(AxisAlignment.Top);
        int bottom = sideSize(AxisAlignment.Bottom);
        int areaLeft = Math.min(left, width);
        int areaTop = Math.min(top, height);
        // The right and bottom edges never cross the left and top ones: width 100 with left 30 and
        // right 80 gives areaRight max(30, 20) = 30, a zero-width area.
        int areaRight = Math.max(areaLeft, width - right);
        int areaBottom = Math.max(areaTop, height - bottom);

        FullModifierSurface area = host.getRenderableSeriesArea();
        if (area != null) area.setLayoutBounds(areaLeft, areaTop, areaRight, areaBottom);

        int offset = 0;
        // Each left axis sits just outside the one before it: areaLeft 50 with thicknesses 20 then
        // 30 gives bounds 30..50 and 0..30.
        for (Axis axis : groups.get(AxisAlignment.Left).axes) {
            int t = thickness(axis);
            axis.setLayoutBounds(areaLeft - offset - t, areaTop, areaLeft - offset, areaBottom);
            offset += t;
        }
        offset = 0;
        for (Axis axis : groups.get(AxisAlignment.Right).axes) {
            int t = thickness(axis);
            axis.setLayoutBounds(areaRight + offset, areaTop, areaRight + offset + t, areaBottom);
            offset += t;
        }
        offset = 0;
        for (Axis axis : groups.get(AxisAlignment.Top).axes) {
            int t = thickness(axis);
            axis.setLayoutBounds(areaLeft, areaTop - offset - t, areaRight, areaTop - offset);
            offset += t;
        }
        offset = 0;
        for (Axis axis : groups.get(AxisAlignment.Bottom).axes) {
            int t = thickness(axis);
            axis.setLayoutBounds(areaLeft, areaBottom + offset, areaRight, areaBottom + offset + t);
            offset += t;
        }
        // Never negative, thanks to the clamps above.
        return new Size(areaRight - areaLeft, areaBottom - areaTop);
    }
}
