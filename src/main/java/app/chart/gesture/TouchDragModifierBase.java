/*
 * Abstract modifier that turns touch passes into point callbacks. Each pass computes a point in
 * modifier-surface coordinates, validates it, and hands it to a listener that calls a start hook
 * when the pass is bubbling and an end hook otherwise. Down events go to the Y pan hooks and up
 * events to the XY drag hooks, while an invalid or inactive touch calls onTouchMissed instead.
 */
package app.chart.gesture;

import android.graphics.PointF;

import app.chart.ModifierSurface;
import app.core.functional.BiConsumer;
import o.i.c.i.touch.TouchState;
import app.util.Preconditions;

public abstract class TouchDragModifierBase extends TouchDispatchModifier {


    /**
     * Reused buffer that holds NaN until the first pass; listeners receive this same instance, so
     * any changes they make persist in it.
     */
    public final PointF touchPoint = new PointF(Float.NaN, Float.NaN);


    @Override
    public boolean handleTouchDown(TouchState ts) {


        return handleTouch(ts, yPanListener);
    }

    @Override
    public boolean handleTouchUp(TouchState ts) {
        return handleTouch(ts, xyPanListener);
    }

    public final boolean handleTouch(TouchState ts, BiConsumer<PointF, Boolean> returnCallback) {
        boolean isTouchValid;

        boolean isBubbling = ts.bubbling;
        ModifierSurface component = getModifierSurface();
        // A pass counts only if the modifier is enabled and the state is bubbling or active; the
        // surface is null when no locator is attached.
        boolean isDragging = enabled && (ts.bubbling || ts.active);
        if (component != null && isDragging) {
            computeTouchPoint(touchPoint, ts);
            isTouchValid = isValidTouch(touchPoint, getModifierSurface(), isBubbling);
            if (isTouchValid) {
                // The Boolean passed on is the bubbling flag, which the listeners treat as start
                // versus end.
                returnCallback.accept(touchPoint, isBubbling);
            }
        } else {
            isTouchValid = false;
        }
        if (!isTouchValid) {
            onTouchMissed();
        }
        return isTouchValid;
    }

    // The point must be a real number inside the surface width; the height is only checked while bubbling.
    private boolean isValidTouch(PointF touchPoint, ModifierSurface dest, boolean isBubbling) {
        float x = touchPoint.x;
        if (Preconditions.isRealNumber(x) && Preconditions.isRealNumber(touchPoint.y)) {
            x = touchPoint.x;
            // Example: with width 500, x 600 fails, while x 250 with y -10 passes when not
            // bubbling and fails when bubbling.
            if (x >= 0 && x <= dest.getLayoutWidth()) {
                return !isBubbling ||
                        (x = touchPoint.y) >= 0 &&
                                x <= dest.getLayoutHeight();
            }
        }
        return false;
    }

    public void computeTouchPoint(PointF point, TouchState ts) {
        point.set(ts.event.getX(), ts.event.getY());
        ModifierSurface component = getModifierSurface();
        parentSurface.translatePoint(point, component);
    }

    public abstract void onTouchMissed();


    public abstract void onPanStartY(PointF point);

    public abstract void onPanStartX(PointF point);

    public abstract void onDragStartXY(PointF point);

    public abstract void onPanEndY(PointF point);

    public abstract void onPanEndX(PointF point);

    public abstract void onDragEndXY(PointF point);

    public final BiConsumer<PointF, Boolean> xPanListener = (point, isDown) -> {
        if (isDown) {
            onPanStartX(point);
        } else {
            onPanEndX(point);
        }
    };

    public final BiConsumer<PointF, Boolean> yPanListener = (point, isDown) -> {
        if (isDown) {
            onPanStartY(point);
        } else {
            onPanEndY(point);
        }
    };

    public final BiConsumer<PointF, Boolean> xyPanListener = (point, isDown) -> {
        if (isDown) {
            onDragStartXY(point);
        } else {
            onDragEndXY(point);
        }
    };


}
