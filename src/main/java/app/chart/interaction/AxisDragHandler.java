/*
 * Makes per-axis markers follow a drag. The drag point is translated into the axis's own
 * coordinates, and one component of it is chosen. If that component lies inside the axis layout,
 * the marker gets the inverse-mapped value, is attached to the axis surface, and has its view
 * placed by a shared binder. Otherwise the marker is detached.
 */
package app.chart.interaction;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import app.core.functional.Consumer;
import app.core.functional.Function;
import app.core.lifecycle.DisposableBase;
import chart.axis.mapping.AxisMapper;
import app.chart.gesture.ModifierHost;
import app.chart.axis.Axis;
import app.chart.axis.AxisAlignment;
import app.chart.axis.ViewAttachableSeries;
import chart.layout.GravityLayout.GravityLayoutParams;
import app.util.Preconditions;

/**
 * Shows a marker on each axis at the position of the current point.
 */
public class AxisDragHandler<T extends ModifierHost> extends MultiAxisDragBase<T>
        implements Function<Axis, ViewAttachableSeries> {

    /**
     * Scratch point reused on every call, so translating never changes the caller's drag
     * coordinate.
     */
    public final PointF dragPoint = new PointF();
    public final HandleLayoutBinder binder = new HandleLayoutBinder();

    public AxisDragHandler(Class<T> cls) {
        super(cls);
    }

    /*
     * 1. Get dragging axis.
     * 2. Convert screen coords to axis value.
     * 3. Display 'marker' corresponding to axis value and the dragged screen axis.
     */
    public final void dragMarker(ViewAttachableSeries marker, PointF dragCoord) {
        Axis axis = marker.getAxis();
        // work in points
        dragPoint.set(dragCoord);
        // convert screen coordinates to coordinates of the axis
        Preconditions.translatePoint(target.getModifierSurface().getView(), dragPoint, axis);
        // pick only the coordinates corresponding to the dragging axis
        AxisMapper axisMapper = axis.getCoordinateCalculator();
        // The mapper's isVisible flag picks the x component when true and the y component
        // otherwise; the bounds check below switches on isHorizontal instead.
        float pixelValue;
        if (axisMapper.isVisible()) {
            pixelValue = dragPoint.x;
        } else {
            pixelValue = dragPoint.y;
        }
        // The range is inclusive at both ends; with a layout width of 300, a pixel value of 300
        // attaches the marker and 301 detaches it.
        boolean inBounds = axis.isHorizontal()
                ? pixelValue <= axis.getLayoutWidth() && pixelValue >= 0f
                : pixelValue <= axis.getLayoutHeight() && pixelValue >= 0f;
        if (inBounds) {
            // The axis value comes from the translated coordinate, the same one the layout
            // offset uses.
            marker.setValue(axisMapper.inverseTransform(pixelValue));
            marker.attach(marker.getAxis().getSurface());
            // The finally block clears the shared binder's axis even if attachView throws, so the
            // binder holds no axis between calls.
            try {
                binder.axis = axis;
                binder.value = pixelValue;
                marker.attachView(binder);
            } finally {
                binder.axis = null;
            }
        } else {
            marker.detach(axis.getSurface());
        }
    }

    /** Places the marker view along the axis at the given value. */
    public static final class HandleLayoutBinder extends DisposableBase implements Consumer {
        public Axis axis;
        public float value;

        public HandleLayoutBinder() {}

        /**
         * When safeCast gives null, new WRAP_CONTENT params are filled in and set on the view;
         * existing params are edited in place, which needs requestLayout and invalidate to take
         * effect.
         */
        @Override public void accept(Object element) {
            View view = (View) element;
            GravityLayoutParams params = Preconditions.safeCast(view.getLayoutParams(), GravityLayoutParams.class);
            if (params == null) {
                params = new GravityLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                applyLayout(params);
                view.setLayoutParams(params);
            } else {
                applyLayout(params);
                view.requestLayout();
                view.invalidate();
            }
        }

        public final void applyLayout(GravityLayoutParams params) {
            final AxisAlignment ALIGN_AUTO = AxisAlignment.Auto;
            Axis axis = this.axis;
            float value = this.value;
            if (axis.isHorizontal()) {
                params.offsetX = (int) value;
                // Example: positionFlags 2 becomes 2 & 2 | 1 = 3, keeping bit 2 and setting bit 1;
                // gravity keeps its 0xc bits and sets 1.
                params.positionFlags = params.positionFlags & 2 | 1;
                params.gravity = params.gravity & 0xc | 1;
            } else {
                AxisAlignment align = axis.getAlignmentMode();
                // Auto and Right pass 0 to setHorizontalGravity; any other alignment zeroes
                // offsetX, keeps only bit 2 of positionFlags, and puts 2 beside the kept 0xc
                // gravity bits.
                if (align == ALIGN_AUTO || align == AxisAlignment.Right) {
                    params.setHorizontalGravity(0);
                } else {
                    params.offsetX = 0;
                    params.positionFlags &= 2;
                    params.gravity = params.gravity & 0xc | 2;
                }
            }

            if (axis.isHorizontal()) {
                AxisAlignment align = axis.getAlignmentMode();
                // Auto and Bottom pass 0 to setVerticalGravity; otherwise offsetY is zeroed, only
                // bit 1 of positionFlags is kept, and gravity becomes its low bits (mask 3) plus
                // 8.
                if (align == ALIGN_AUTO || align == AxisAlignment.Bottom) {
                    params.setVerticalGravity(0);
                } else {
                    params.offsetY = 0;
                    params.positionFlags &= 1;
                    params.gravity = params.gravity & 3 | 8;
                }
            } else {
                // Vertical axes carry the pixel value on offsetY, set bit 2 of positionFlags, and
                // add 4 to the low gravity bits.
                params.offsetY = (int) value;
                params.positionFlags = params.positionFlags & 1 | 2;
                params.gravity = params.gravity & 3 | 4;
            }
        }

        @Override public void dispose() {
            axis = null;
        }
    }
}
