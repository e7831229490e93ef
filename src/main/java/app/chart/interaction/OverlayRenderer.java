/*
 * Base for overlays drawn on the chart's modifier surface. Once a locator is set, a full-size
 * OverlayView is added to that surface, and it is removed when the locator is cleared. Gestures
 * and reset store the point and the visible flag, then ask for a redraw. The view calls
 * drawOverlay only while the part is enabled and visible.
 */
package app.chart.interaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import app.core.services.ServiceLocator;
import app.chart.gesture.ChartModifier;
import chart.layout.GravityLayout.GravityLayoutParams;

public abstract class OverlayRenderer<T extends ChartModifier> extends InteractionBase<T> {
    public OverlayView overlayView;
    public boolean visible;

    public OverlayRenderer(Class<T> cls) {
        super(cls);
    }

    @Override
    public void setServiceLocator(ServiceLocator services) {
        super.setServiceLocator(services);
        // Built here because it needs the chart view's context, which the base call above stores
        // in themeHost.
        themeHost.getModifierSurface().addView(overlayView = new OverlayView(themeHost.getContext()));
    }

    @Override public void reset() {
        resetPoint();
        visible = false;
        invalidateOverlay();
    }

    @Override
    public void onPress(PointF pressPoint, boolean secondaryAxis) {
        point.set(pressPoint);
        visible = true;
        invalidateOverlay();
    }

    @Override
    public void onRelease(PointF releasePoint, boolean secondaryAxis) {
        point.set(releasePoint);
        visible = false;
        invalidateOverlay();
    }

    @Override
    public void onMove(PointF dragPoint, boolean secondaryAxis) {
        point.set(dragPoint);
        visible = true;
        invalidateOverlay();
    }

    public final void invalidateOverlay() {
        if (services.hasLocator) {
            // postInvalidate may be called from any thread; the call is skipped while no locator
            // is bound.
            overlayView.postInvalidate();
        }
    }

    public abstract void drawOverlay(Canvas canvas);

    @Override
    public void clearServiceLocator() {
        // Removal comes before the base call, which sets target to null.
        target.getModifierSurface().removeView(overlayView);
        super.clearServiceLocator();
    }

    public class OverlayView extends View {

        public final GravityLayoutParams layoutParams = new GravityLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        public OverlayView(Context context) {
            super(context);
            setLayoutParams(layoutParams);
            setWillNotDraw(false);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (enabled && visible) {
                drawOverlay(canvas);
            }
        }
    }
}
