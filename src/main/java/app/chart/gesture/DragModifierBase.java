/*
 * Abstract gesture modifier that scales or pans one chart axis by dragging on it. onDown hit-tests
 * the touch against the rects of the axes from getHitAxes and records the hit axis, along with
 * whether the point lies outside the near half of its rect. onScroll then applies each scroll
 * delta to that axis in Scale or Pan mode until an up or cancel clears it. When the touch is not
 * bubbling, the hit test runs on a same-named, same-class sibling inside a ChildModifierGroup
 * target, and the result is copied back.
 */
package app.chart.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

import app.chart.axis.Axis;
import app.chart.axis.AutoRangeMode;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.RefCountedDisposable;
import app.fifo.Range;
import app.fifo.RangeFactory;
import app.util.Preconditions;

import java.util.Iterator;

public abstract class DragModifierBase extends GestureModifierBase {
    public enum DragMode {
        Scale, Pan
    }

    public Axis hitSeries;
    public boolean hitInner;
    /**
     * Chooses whether onScroll calls scaleAxis or panAxis; Scale by default.
     */
    public DragMode mode = DragMode.Scale;
    public final RectF hitRect = new RectF();

    public abstract Iterable<Axis> getHitAxes();


    /**
     * With AutoRangeMode.Always the change goes to a copy of the visible range. The axis's last
     * range is then panned by the copy's bounds, measured against a center and a deviation derived
     * from the current visible range and from the last range's diff and max (0 when absent).
     * Example: visible 0..10 and last range 0..0 give center 0 and deviation 10, so a copy changed
     * to 2..8 pans by -0.2 and -0.2. In any other mode the visible range itself is changed.
     */
    public void scaleAxis(float deltaX, float deltaY, boolean insideAxis, Axis axis) {

        if (axis.getAnimationMode() == AutoRangeMode.Always) {
            Range range = RangeFactory.copyRange(axis.getVisibleRangeValue());
            applyAxisChange(range, deltaX, deltaY, insideAxis, axis);
            Range<Double> aRev = axis.getLastRange();
            double min = range.getMinAsDouble();
            double max = range.getMaxAsDouble();
            Range aRangeNow = axis.getVisibleRangeValue();
            double aMin = aRangeNow.getMinAsDouble();
            double aMax = aRangeNow.getMaxAsDouble();
            Range<Double> padding = axis.getLastRange();
            double p0 = 0D, p1 = 0D;
            if (padding != null) {
                p0 = padding.getDiff();
                p1 = padding.getMax();
            }
            double minPadding = aMin * p0;
            double center = (aMax * p1 + (aMin + minPadding)) / (p1 + 1D + p0);
            double deviate = (aMax + minPadding) / (p0 + 1D);

            if (aRev != null) {
                aRev.pan((min - center) / (-deviate + center), (max - deviate) / (deviate - center));
            }

        } else {
            applyAxisChange(axis.getVisibleRangeValue(), deltaX, deltaY, insideAxis, axis);
        }
    }

    public abstract void applyAxisChange(Range range, float deltaX, float deltaY, boolean insideAxis, Axis axis);

    public abstract void panAxis(float deltaX, float deltaY, boolean insideAxis, Axis axis);

    /**
     * True when the point is outside the left half of the rect for a vertical axis, or outside the
     * top half for a horizontal one.
     */
    public boolean isOutsideHitArea(float x, float y, RectF hitRect, boolean isVertical) {
        return !(isVertical
                ? Preconditions.isInRect(x, y, hitRect.left, hitRect.top, hitRect.left + hitRect.width() / 2, hitRect.bottom)
                : Preconditions.isInRect(x, y, hitRect.left, hitRect.top, hitRect.right, hitRect.top + hitRect.height() / 2));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        DragModifierBase hitComponent;
        // touchState is non-null only inside GestureModifierBase.onTouch, which is where the
        // gesture detector calls this.
        boolean bubbling = touchState.bubbling;
        float x = e.getX();
        float y = e.getY();

        if (bubbling) {
            hitComponent = this;
        } else {
            // Looks for a ChildModifierGroup in the touch target, then for the first child in it
            // whose modifier name equals this one's.
            ChildModifierGroup childGroup = Preconditions.findOfType(touchState.target, ChildModifierGroup.class);
            ModifierHost match = null;
            if (childGroup != null) {
                String name = modifierName;
                ModifierHost candidate = null;
                Iterator<ModifierHost> iterator = childGroup.childModifiers.iterator();
                while (iterator.hasNext()) {
                    ModifierHost next = iterator.next();
                    if (next.getModifierName().compareTo(name) == 0) {
                        candidate = next;
                        break;
                    }
                }
                // only a sibling of the same modifier type may take over the gesture
                if (candidate != null && candidate.getClass() == getClass()) {
                    match = candidate;
                }
            }
            hitComponent = (DragModifierBase) match;
        }

        boolean hit = false;
        if (hitComponent != null) {
            for (Axis series : hitComponent.getHitAxes()) {
                // Each axis is given the component's hitRect and surface before the rect is tested
                // against the touch.
                series.intersects(hitComponent.hitRect, hitComponent.parentSurface);
                boolean isVertical = !series.isHorizontal();
                RectF rect = hitComponent.hitRect;

                float height = rect.height();
                if (isVertical && height < 0) {
                    float newLength = 0 - height;
                    rect.top -= newLength / 2f;
                    rect.bottom = rect.top + 0f;
                }
                float width = rect.width();
                if (!isVertical && width < 0) {
                    float newLength = 0 - width;
                    rect.left -= newLength / 2f;
                    rect.right = rect.left + 0f;
                }

                hit = rect.contains(x, y);
                if (hit) {
                    hitComponent.hitSeries = series;
                    hitComponent.hitInner = hitComponent.isOutsideHitArea(x, y, rect, isVertical);
                    break;
                }
            }
        }
        // On a non-bubbling hit, the sibling's inner flag is copied and this modifier's own first
        // hit axis becomes the drag target.
        if (!bubbling && hit) {
            hitInner = hitComponent.hitInner;
            hitSeries = getHitAxes().iterator().next();
        }
        return hit;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float dx, float dy) {
        // Without a prior hit in onDown, scrolls are not consumed.
        if (hitSeries == null) {
            return false;
        }
        // The axis handle is disposed in finally, so it is released even if scaling or panning
        // throws.
        DisposableHandle handle = hitSeries.getHandle();
        try {
            if (mode == DragMode.Scale) {
                scaleAxis(dx, dy, hitInner, hitSeries);
            } else {
                panAxis(dx, dy, hitInner, hitSeries);
            }
        } finally {
            ((RefCountedDisposable) handle).dispose();
        }
        return true;
    }

    @Override
    public void onTouchCancel(MotionEvent e) {
        // Clearing the axis ends the drag, and onScroll ignores moves until the next successful
        // onDown.
        hitSeries = null;
    }

    @Override
    public void onTouchUp(MotionEvent e) {
        hitSeries = null;
    }
}
