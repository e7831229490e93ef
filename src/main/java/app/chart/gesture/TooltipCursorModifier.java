/*
 * Cursor modifier that draws a crosshair overlay and keeps series and axis feedback in step with
 * the touch point. Each start and end hook forwards the point to seriesHost and axisBinder, then
 * moves, shows or hides the crosshair, and a miss resets all three. computeTouchPoint shifts a
 * single touch by tooltipOffset in the placement direction, so the cursor sits beside the finger,
 * while two pointers use their midpoint unshifted.
 */
package app.chart.gesture;

import android.graphics.Paint;
import android.graphics.PointF;

import com.renbevik.deltadrivetool.R;

import app.chart.ModifierSurface;
import app.chart.interaction.AxisDragHandler;
import app.chart.interaction.CrosshairRenderer;
import app.chart.interaction.InteractionBase;
import app.chart.interaction.OverlayRenderer;
import app.chart.interaction.PointerTracker;
import chart.style.ChartStyle;
import app.core.services.ServiceLocator;
import o.i.c.i.touch.TouchState;
import app.display.DimensionConverter;

import java.util.Objects;

public class TooltipCursorModifier extends AxisModifier {
    public float tooltipOffset;
    public AnchorSide placement;
    public final Paint paint = new Paint();
    public final OverlayRenderer<?> crosshair;

    public TooltipCursorModifier() {
        super(new PointerTracker<>(TooltipCursorModifier.class, R.layout.ixvevio_default_cursor_modifier_tooltip_container),
                new AxisDragHandler<>(TooltipCursorModifier.class));
        // The offset is in the units that DimensionConverter.toPixels takes, and it is converted
        // on every single-pointer touch.
        tooltipOffset = 50f;
        placement = AnchorSide.Top;
        crosshair = new CrosshairRenderer<>(TooltipCursorModifier.class);
    }

    @Override
    public void setServiceLocator(ServiceLocator locator) {
        super.setServiceLocator(locator);
        // The crosshair is attached after super, so the modifier's services are in place for it.
        InteractionBase.attach(crosshair, this, true);
    }

    @Override
    public void applyStyle(ChartStyle style) {
        seriesHost.applyStyle(style);
        axisBinder.applyStyle(style);
        Paint p = this.paint;
        style.getAxisBorderStyle().applyTo(p);
        Objects.requireNonNull(crosshair);
    }

    @Override
    public void clearServiceLocator() {
        // The crosshair is detached before super releases the locator, mirroring
        // setServiceLocator.
        crosshair.clearServiceLocator();
        super.clearServiceLocator();
    }

    @Override
    public void onTouchMissed() {
        seriesHost.reset();
        axisBinder.resetPoint();
        axisBinder.refreshAll();
        crosshair.reset();
    }

    /**
     * Start hooks pass true to seriesHost and axisBinder and show the crosshair at the point;
     * onDragStartXY differs by refreshing axisBinder and hiding the crosshair.
     */
    @Override
    public void onPanStartY(PointF point) {
        seriesHost.onPress(point, true);
        axisBinder.point.set(point);
        axisBinder.dispatchDrag(point, true);
        crosshair.point.set(point);
        crosshair.visible = true;
        crosshair.invalidateOverlay();
    }

    @Override
    public void onPanStartX(PointF point) {
        seriesHost.onMove(point, true);
        axisBinder.point.set(point);
        axisBinder.dispatchDrag(point, true);
        crosshair.point.set(point);
        crosshair.visible = true;
        crosshair.invalidateOverlay();
    }

    @Override
    public void onDragStartXY(PointF point) {
        seriesHost.onRelease(point, true);
        axisBinder.point.set(point);
        axisBinder.refreshAll();
        crosshair.point.set(point);
        crosshair.visible = false;
        crosshair.invalidateOverlay();
    }

    @Override
    public void onPanEndY(PointF point) {
        seriesHost.onPress(point, false);
        axisBinder.point.set(point);
        axisBinder.dispatchDrag(point, false);
        // The point is shifted down by the surface height only after axisBinder has copied it, so
        // axisBinder keeps the touch position and only the crosshair moves; the shift also changes
        // the caller's PointF.
        point.offset(0f, getModifierSurface().getLayoutHeight());
        crosshair.point.set(point);
        crosshair.visible = true;
        crosshair.invalidateOverlay();
    }

    @Override
    public void onPanEndX(PointF point) {
        seriesHost.onMove(point, false);
        axisBinder.point.set(point);
        axisBinder.dispatchDrag(point, false);
        point.offset(0f, getModifierSurface().getLayoutHeight());
        crosshair.point.set(point);
        crosshair.visible = true;
        crosshair.invalidateOverlay();
    }

    /**
     * Unlike the pan end hooks, this refreshes axisBinder instead of dispatching a drag, and it
     * hides the crosshair.
     */
    @Override
    public void onDragEndXY(PointF point) {
        seriesHost.onRelease(point, false);
        axisBinder.point.set(point);
        axisBinder.refreshAll();
        point.offset(0f, getModifierSurface().getLayoutHeight());
        crosshair.point.set(point);
        crosshair.visible = false;
        crosshair.invalidateOverlay();
    }

    @Override
    public void computeTouchPoint(PointF point, TouchState ts) {
        PointF pointF;
        // Two pointers place the cursor at their midpoint, so (100,200) and (300,400) give
        // (200,300), with no placement offset.
        if (ts.event.getPointerCount() == 2) {
            float x1 = ts.event.getX(0);
            float y1 = ts.event.getY(0);
            float x2 = ts.event.getX(1);
            float y2 = ts.event.getY(1);
            pointF = new PointF((x1 + x2) / 2, (y1 + y2) / 2);
        } else {
            pointF = new PointF(ts.event.getX(), ts.event.getY());
            DimensionConverter dc = services.getService(DimensionConverter.class);

            float xDlt = 0;
            float yDlt = 0;
            // Example: if toPixels returns 100 and placement is TopLeft, a touch at (300,400)
            // moves to (200,300); a placement not listed below leaves the point unshifted.
            float offset = dc.toPixels(tooltipOffset);
            switch (placement) {
                case Left:
                    xDlt = -offset;
                    break;
                case Top:
                    yDlt = -offset;
                    break;
                case Right:
                    xDlt = offset;
                    break;
                case Bottom:
                    yDlt = offset;
                    break;
                case TopLeft:
                    xDlt = -offset;
                    yDlt = -offset;
                    break;
                case TopRight:
                    xDlt = offset;
                    yDlt = -offset;
                    break;
                case BottomRight:
                    xDlt = offset;
                    yDlt = offset;
                    break;
                case BottomLeft:
                    xDlt = -offset;
                    yDlt = offset;
                    break;

            }

            pointF.x += xDlt;
            pointF.y += yDlt;
        }

        point.set(pointF.x, pointF.y);

        ModifierSurface component = getModifierSurface();
        // The result is translated through the parent surface into the modifier surface's
        // coordinates, so an attached locator is required.
        parentSurface.translatePoint(point, component);
    }

}
