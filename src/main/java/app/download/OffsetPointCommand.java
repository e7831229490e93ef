/*
 * Touch modifier that shifts each computed touch point by a fixed offset and sends touch-downs to
 * the inherited pan listeners.
 */
package app.download;

import android.graphics.PointF;

import app.chart.gesture.PaintedModifier;
import o.i.c.i.touch.TouchState;

public final class OffsetPointCommand extends PaintedModifier {
    public float offsetX;
    public float offsetY;
    // The first touch goes to the Y pan listener, later ones to the X pan listener
    public boolean pending = true;

    @Override
    public boolean handleTouchDown(TouchState args) {
        // Only the first down reports handleTouch's result; every later down reports true,
        // whatever handleTouch returns.
        if (this.pending) {
            this.pending = false;
            return this.handleTouch(args, yPanListener);
        } else {
            this.handleTouch(args, xPanListener);
            return true;
        }
    }

    @Override
    public boolean handleTouchUp(TouchState args) {
        // Up events are never claimed.
        return false;
    }

    @Override
    public void computeTouchPoint(PointF currentPoint, TouchState args) {
        // The offset is added after the parent's computation. With an offset of (10, -5), a point
        // of (100, 50) becomes (110, 45).
        super.computeTouchPoint(currentPoint, args);
        currentPoint.x += this.offsetX;
        currentPoint.y += this.offsetY;
    }

    public OffsetPointCommand(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
