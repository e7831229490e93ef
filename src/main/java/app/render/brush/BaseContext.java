/*
 * Makes drawing a bitmap at a point or scaled a fixed step for subclasses: both forward to
 * drawBitmapAlpha or drawBitmapRect with opacity 1.
 */
package app.render.brush;

import app.core.lifecycle.DisposableBase;

public abstract class BaseContext extends DisposableBase implements RenderContext {
    @Override
    public final void drawBitmapScaled(Dimensioned bm, float x, float y, float w, float h) {
        drawBitmapRect(bm, x, y, w, h, 1);
    }

    @Override
    public final void drawBitmapAt(Dimensioned bm, float x, float y) {
        drawBitmapAlpha(bm, x, y, 1);
    }
}
