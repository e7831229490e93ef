/*
 * Base for stroke styles that wrap a StrokeBrush and an opacity. The constructor copies the stroke
 * into the inherited Paint, applies the opacity, then picks a PrimitiveDrawer sharing that Paint.
 * It picks PolylinePen, which builds Path objects, when the stroke has at least two dash
 * intervals, and LinePen, which calls Canvas line methods directly, otherwise. Point arrays passed
 * to the drawers hold x, y pairs, with start and count measured in floats.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.render.brush.Brush;
import app.render.brush.PenBrush;
import app.render.brush.StrokeBrush;
import app.util.Preconditions;

public abstract class AndroidPenStyle<T extends StrokeBrush> extends AndroidPaintStyle implements PenBrush {
    public final boolean hasPoints;
    public final float opacity;
    public final PrimitiveDrawer primitiveDrawer;
    public final T style;

    public AndroidPenStyle(final T style, final float opacity) {
        this.style = style;
        this.opacity = opacity;
        // A null or single-entry dashIntervals array counts as no dashes.
        this.hasPoints = style.dashIntervals != null && style.dashIntervals.length >= 2;

        style.applyTo(paint);
        // Runs after applyTo so that the opacity decides the alpha even if applyTo set a color.
        paint.setAlpha(Preconditions.toAlpha(opacity));

        // The drawer holds the same Paint object, so later changes to paint reach it too.
        primitiveDrawer = hasPoints ? new PolylinePen(paint) : new LinePen(paint);
    }

    // Not supported: reads the canvas size, then always throws.
    public static void drawPrimitives(final Paint paint, final Canvas canvas, final Brush brush) {
        canvas.getWidth();
        canvas.getHeight();

        throw new NullPointerException();
    }

    public abstract void drawShape(final Canvas canvas);

    @Override
    public void dispose() {
    }

    @Override
    public final float getStrokeWidth() {
        return style.strokeWidth;
    }

    @Override
    public final int getColorIndex() {
        return style.getColor();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final AndroidPenStyle<?> that = (AndroidPenStyle<?>) o;
        return Float.compare(that.opacity, opacity) == 0 && style.equals(that.style);
    }

    @Override
    public int hashCode() {
        int result = style.hashCode();
        // +0f and -0f both hash to 0, which stays consistent with equals even though Float.compare
        // treats them as unequal.
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        return result;
    }

    public abstract static class PrimitiveDrawer {
        public final Paint paint;

        public PrimitiveDrawer(final Paint paint) {
            this.paint = paint;
        }

        public abstract void drawRect(final Canvas canvas, final float left, final float top, final float right, final float bottom);

        public abstract void drawLines(final Canvas canvas, final float[] points, final int start, final int count);

        public abstract void drawPoints(final Canvas canvas, final float[] points, final int start, final int count);
    }

    public static final class LinePen extends PrimitiveDrawer {
        public LinePen(final Paint paint) {
            super(paint);
        }

        @Override
        public final void drawRect(final Canvas canvas, final float left, final float top, final float right, final float bottom) {
            canvas.drawRect(left, top, right, bottom, paint);
        }

        /**
         * Trace with count 8 (points p0 to p3): the first call draws p0-p1 and p2-p3, then the
         * second call, from start+2 with 4 floats, draws p1-p2, giving a joined polyline. With
         * count 6 (p0 to p2), the else branch draws p0-p1 from 4 floats, then p1-p2.
         */
        @Override
        public final void drawLines(final Canvas canvas, final float[] points, int start, int count) {
            // Draws the polyline as two interleaved sets of segments
            if (count % 4 == 0) {
                canvas.drawLines(points, start, count, paint);

                start += 2;
                count -= 4;
            } else {
                canvas.drawLines(points, start, count - 2, paint);

                start += 2;
                count -= 2;
            }
            canvas.drawLines(points, start, count, paint);
        }

        @Override
        public final void drawPoints(final Canvas canvas, final float[] points, final int start, final int count) {
            // Each consecutive pair of points becomes a separate segment; nothing joins them.
            canvas.drawLines(points, start, count, paint);
        }
    }

    public static final class PolylinePen extends PrimitiveDrawer {
        public final Path path;

        public PolylinePen(final Paint paint) {
            super(paint);
            this.path = new Path();
        }

        @Override
        public final void drawRect(final Canvas canvas, final float left, final float top, final float right, final float bottom) {
            path.addRect(left, top, right, bottom, Path.Direction.CW);
            canvas.drawPath(path, paint);
            // rewind empties the reused Path after every draw, so shapes do not pile up across
            // calls.
            path.rewind();
        }

        @Override
        public final void drawLines(final Canvas canvas, final float[] points, int start, int count) {
            path.moveTo(points[start++], points[start++]);
            // moveTo takes the first point, then count/2 - 1 lineTo calls add the rest; count 6
            // gives one moveTo and two lineTo calls.
            for (int index = 1, itemCount = count / 2; index < itemCount; index++)
                path.lineTo(points[start++], points[start++]);

            canvas.drawPath(path, paint);
            path.rewind();
        }

        @Override
        public final void drawPoints(final Canvas canvas, final float[] points, int start, int count) {
            // count/4 disjoint segments are collected in one path and drawn with a single
            // drawPath. Leftover floats, when count is not a multiple of 4, are ignored.
            for (int index = 0, itemCount = count / 4; index < itemCount; index++) {
                path.moveTo(points[start++], points[start++]);
                path.lineTo(points[start++], points[start++]);
            }

            canvas.drawPath(path, paint);
            path.rewind();
        }
    }
}
