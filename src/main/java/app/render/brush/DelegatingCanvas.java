/*
 * Presents a rectangular region of another render context as a canvas of its own. attach saves the
 * delegate's state, moves its origin to the region's top-left corner and can clip to the region.
 * Every draw, transform and clip call then forwards to the delegate, and detach restores the saved
 * state. attach and detach must be called as a pair: a missing detach leaves the delegate's save
 * unbalanced, and calls made before attach or after detach reach a null delegate.
 */
package app.render.brush;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.core.functional.Consumer;
import app.core.lifecycle.DisposableBase;

public final class DelegatingCanvas extends DisposableBase implements RenderContext {
    public RenderContext delegate;
    public int height;
    public int width;

    /**
     * Example: a region of (10, 20, 110, 70) gives width 100 and height 50 and shifts drawing by
     * (10, 20). With limit true it also clips to (0, 0, 100, 50) in the shifted space.
     */
    public void attach(RenderContext ctx, Rect size, boolean limit) {
        delegate = ctx;
        width = size.width();
        height = size.height();
        // The save comes before the translate and the clip, so the single restore in detach undoes
        // both.
        delegate.save();
        delegate.translate(size.left, size.top);
        if (limit)
            delegate.clipRect(0, 0, width, height);
    }

    /**
     * Restores the state saved by attach, then reports a zero size and drops the delegate
     * reference.
     */
    public void detach() {
        delegate.restore();
        width = height = 0;
        delegate = null;
    }

    @Override
    public void dispose() {
        // no-op
    }

    @Override
    public int getCanvasHeight() {
        return height;
    }

    @Override
    public int getCanvasWidth() {
        return width;
    }

    @Override
    public void drawBitmapAt(Dimensioned bitmap, float x, float y) {
        delegate.drawBitmapAt(bitmap, x, y);
    }

    @Override
    public void drawBitmapRect(Dimensioned bitmap, float l, float t, float r, float b, float alpha) {
        delegate.drawBitmapRect(bitmap, l, t, r, b, alpha);
    }

    @Override
    public void drawBitmapAlpha(Dimensioned bitmap, float l, float t, float alpha) {
        delegate.drawBitmapAlpha(bitmap, l, t, alpha);
    }

    @Override
    public void drawBitmapScaled(Dimensioned bitmap, float x, float y, float width, float height) {
        delegate.drawBitmapScaled(bitmap, x, y, width, height);
    }

    @Override
    public void clipRect(float x1, float y1, float x2, float y2) {
        delegate.clipRect(x1, y1, x2, y2);
    }

    @Override
    public void drawTriangleStrip(float[] vertex, int offset, int count, PrimitiveBrush brush) {
        delegate.drawTriangleStrip(vertex, offset, count, brush);
    }

    @Override
    public void translate(float offsetX, float offsetY) {
        delegate.translate(offsetX, offsetY);
    }

    @Override
    public void scale(float sx, float sy) {
        delegate.scale(sx, sy);
    }

    @Override
    public void rotate(float degrees) {
        delegate.rotate(degrees);
    }

    @Override
    public void save() {
        delegate.save();
    }

    @Override
    public void restore() {
        delegate.restore();
    }

    @Override
    public void drawQuad(float x1, float y1, float x2, float y2, PenBrush brush) {
        delegate.drawQuad(x1, y1, x2, y2, brush);
    }

    @Override
    public void drawQuads(float[] points, int offset, int count, PenBrush brush) {
        delegate.drawQuads(points, offset, count, brush);
    }

    @Override
    public void drawRects(float[] points, int offset, int count, PrimitiveBrush brush) {
        delegate.drawRects(points, offset, count, brush);
    }

    @Override
    public void drawRect(float x1, float y1, float x2, float y2, PrimitiveBrush brush) {
        delegate.drawRect(x1, y1, x2, y2, brush);
    }

    @Override
    public void drawLines(float[] points, int offset, int count, PenBrush brush) {
        delegate.drawLines(points, offset, count, brush);
    }

    @Override
    public void drawPolyline(float[] p, int offset, int count, PenBrush brush) {
        delegate.drawPolyline(p, offset, count, brush);
    }

    @Override
    public void renderToBitmap(BitmapSource destination, Consumer<Canvas> renderer) {
        delegate.renderToBitmap(destination, renderer);
    }
}
