/*
 * Lays out the view of an axis. setLayoutBounds stores bounds and posts a layout task, onMeasure
 * takes the measured size from the axis, and layoutChild moves each child back inside the view
 * according to the axis alignment. The axis field must be set before measuring or laying out.
 */
package app.chart.axis;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import chart.layout.TouchLayout;
import app.watermark.UiThread.RequestLayoutRunnable;

public class AxisLayoutView extends TouchLayout implements SelectableSeries {

    public final Rect layoutRect = new Rect();
    public final Runnable layoutTask = new RequestLayoutRunnable(this);
    public Axis axis;

    public AxisLayoutView(Context context) {
        super(context);
    }

    @Override
    public void setLayoutBounds(int left, int top, int width, int height) {
        layoutRect.set(left, top, width, height);
        // View.post queues the shared layoutTask on the UI thread, so the layout work runs later,
        // not inside this call.
        post(layoutTask);
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public final Rect getLayoutRect() {
        return layoutRect;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure children
        measureChildren(0, 0);

        // Remember to always set measured width/height
        setMeasuredDimension(axis.getLayoutWidth(), axis.getLayoutHeight());
    }

    @Override
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        int shift;
        // A null alignment makes the switch throw NullPointerException, and any constant not
        // listed reaches the default branch.
        final AxisAlignment alignmentMode = axis.getAlignmentMode();
        switch (alignmentMode) {
            case Auto:
                if (axis.isFlipped()) {
                    // Flipped Auto handles bottom overflow; otherwise Auto handles right overflow.
                    shift = bottom - getHeight();
                    if (shift > 0) {
                        top -= shift;
                        bottom -= shift;
                    }
                    break;
                }
                shift = right - getWidth();
                if (shift > 0) {
                    left -= shift;
                    right -= shift;
                }
                break;
            case Top:
                shift = getWidth();
                if (right - shift > 0) {
                    left -= right - shift;
                    right -= right - shift;
                }
                break;
            case Right:
                if (left < 0) {
                    // A child starting left of the view is moved right so its left edge becomes 0,
                    // keeping its width.
                    right -= left;
                    left -= left;
                }
                break;
            case Bottom:
                // For a view 100 high and a child from 80 to 120, shift is 20 and the child moves
                // to 60 to 100.
                shift = bottom - getHeight();
                if (shift > 0) {
                    top -= shift;
                    bottom -= shift;
                }
                break;
            case Left:
                if (top < 0) {
                    bottom -= top;
                    top -= top;
                }
                break;
            default:
                throw new IllegalArgumentException();
        }
        child.layout(left, top, right, bottom);
    }
}
