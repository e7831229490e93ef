/*
 * Tooltip handler that ignores gestures whose boolean argument is false. Press and move record the
 * point and, when enabled, show tooltips there; release clears the tooltips and the point.
 */
package app.chart.interaction;

import android.graphics.PointF;

import app.chart.gesture.TooltipCursorModifier;

/**
 * A {@link SeriesPointerHandler} that only reacts to gestures whose flag is set.
 */
public class PointerTracker<T extends TooltipCursorModifier> extends SeriesPointerHandler<T> {
    public PointerTracker(Class<T> cls, int layoutId) {
        super(cls, layoutId);
    }

    @Override
    public void onPress(PointF pressPoint, boolean secondaryAxis) {
        if (secondaryAxis) {
            point.set(pressPoint);
            if (enabled) {
                tooltip.showTooltip(pressPoint);
            }
        }
    }

    @Override
    public void onRelease(PointF releasePoint, boolean secondaryAxis) {
        if (secondaryAxis) {
            point.set(releasePoint);
            tooltip.clearTooltips();
            // The point is cleared right after the release position is stored, so hasPoint is
            // false once the gesture ends.
            resetPoint();
        }
    }

    @Override
    public void onMove(PointF dragPoint, boolean secondaryAxis) {
        if (secondaryAxis) {
            point.set(dragPoint);
            if (enabled) {
                tooltip.showTooltip(dragPoint);
            }
        }
    }
}
