/*
 * Pairs the hit-testing tooltip behaviour from AbstractTooltipModifier with a line overlay. Each
 * press or move records the point, hit-tests it and shows the line there. Release clears the
 * modifiers and hides the line. The line renderer is bound to the same host before the base binds,
 * and it is unbound after the base unbinds.
 */
package app.chart.interaction;

import android.graphics.PointF;

import app.core.services.ServiceLocator;
import app.chart.gesture.ModifierHost;
import app.chart.gesture.PaintedModifier;

public class CompositeInteraction<T extends PaintedModifier> extends AbstractTooltipModifier<T> {

    public final AnnotationGroup pointer;
    public final OverlayRenderer<?> renderer;

    public CompositeInteraction(Class<T> cls) {
        super(cls);
        // This instance serves as the series-to-tooltip mapping for the group, which is then
        // registered in seriesGroups.
        pointer = new AnnotationGroup(this);
        renderer = new PathLineRenderer<>(PaintedModifier.class);
        seriesGroups.add(pointer);
    }

    @Override public void setServiceLocator(ServiceLocator services) {
        // Bound before the base setup, and always enabled; attach returns without effect if the
        // host has no locator yet.
        attach(renderer, services.getService(ModifierHost.class), true);
        super.setServiceLocator(services);
    }

    @Override public void clearServiceLocator() {
        super.clearServiceLocator();
        renderer.clearServiceLocator();
    }

    @Override public void reset() {
        resetPoint();
        clearModifiers();
        renderer.reset();
    }

    @Override public void onPress(PointF pressPoint, boolean isDrawPoint) {
        pointer.point.set(pressPoint);

        point.set(pressPoint);
        hitTest(pressPoint);

        renderer.point.set(pointer.point);
        renderer.visible = true;
        renderer.invalidateOverlay();
    }

    @Override public void onRelease(PointF releasePoint, boolean isDrawPoint) {
        point.set(releasePoint);
        clearModifiers();

        renderer.point.set(releasePoint);
        renderer.visible = false;
        renderer.invalidateOverlay();
    }

    @Override public void onMove(PointF dragPoint, boolean isDrawPoint) {
        pointer.point.set(dragPoint);

        point.set(pointer.point);
        hitTest(pointer.point);

        renderer.point.set(pointer.point);
        renderer.visible = true;
        renderer.invalidateOverlay();
    }
}
