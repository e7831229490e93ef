/*
 * Turns abstract brush descriptions into GL drawing objects. Solid colors map directly to a color
 * object. Gradient fills are drawn once into a bitmap, uploaded as a GL texture, cached by the
 * brush's hash code, and wrapped in a handle that counts as one user of that texture. Color
 * strokes become a dashed color pen. dispose releases the cached objects after the base cleanup.
 * The textures are made through GL calls, so these methods must run on the thread that holds the
 * current GL context.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.Objects;

import app.render.brush.AbstractFill;
import app.render.brush.AbstractRenderFactory;
import app.render.brush.BitmapBrush;
import app.render.brush.BitmapSource;
import app.render.brush.BorderStroke;
import app.render.brush.ColorFill;
import app.render.brush.CoordinateMode;
import app.render.brush.LinearGradientBrush;
import app.render.brush.OutlineStroke;
import app.render.brush.PatternFill;
import app.render.brush.PenBrush;
import app.render.brush.PrimitiveBrush;
import app.render.brush.RadialGradientBrush;
import app.render.brush.SolidColorBrush;
import app.render.brush.StrokeBrush;
import app.render.brush.TextureFill;
import app.core.lifecycle.Disposable;
import app.core.lifecycle.DisposableBase;

public final class GLBrushFactory extends AbstractRenderFactory {
    public final SparseArray<Disposable> brushCache2 = new SparseArray<>();
    public final SparseArray<GLTexture> textureCache = new SparseArray<>();

    @Override
    public BitmapBrush createBitmapRegion(Bitmap bmp, RectF rect) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Bitmap bm = Bitmap.createBitmap(bmp, (int) (rect.left * w), (int) (rect.top * h), (int) (rect.width() * w), (int) (rect.height() * h));
        final GLTexture tex = new GLTexture(bm);
        return tex;
    }

    @Override
    public BitmapSource createSurface(int width, int height) {
        ExternalTexture et = new ExternalTexture(width, height);
        return et;
    }

    @Override
    public PrimitiveBrush createFill(AbstractFill brush, CoordinateMode coords, float zoom) {
        // Solid colors bypass the texture cache, and each call gets a new color object.
        if (brush instanceof SolidColorBrush)
            return new SolidColor((SolidColorBrush) brush, zoom);

        // The cache key is the hash code alone, so brushes with equal hash codes get the same
        // texture.
        int hash = brush.hashCode();
        GLTexture texture = textureCache.get(hash);
        if (texture == null) {
            if (brush instanceof TextureFill) {
                texture = new GLTexture(null);
            } else if (brush instanceof LinearGradientBrush || brush instanceof RadialGradientBrush) {
                // render the gradient into a bitmap and upload it as a texture
                Paint paint = new Paint();
                // The gradient is drawn over a 256 by 256 square. Gradient endpoints are fractions
                // of the target size, so the whole gradient lands in the texture.
                final int ps = 256;
                Bitmap bitmap = Bitmap.createBitmap(ps, ps, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                brush.applyTo(paint, 0, 0, ps, ps);
                canvas.drawRect(0, 0, ps, ps, paint);
                texture = new GLTexture(bitmap);
                // After the upload the pixels live in the GL texture, so the bitmap is recycled at
                // once.
                bitmap.recycle();
            } else
                throw new IllegalArgumentException("Unsupported brush style");
            // SparseArray.append is fast when keys arrive in increasing order and otherwise falls
            // back to a normal insert.
            textureCache.append(hash, texture);
        }
        // Each call makes a new handle that raises the texture's usage count, so the texture stays
        // alive until every handle is disposed.
        TextureBrushHandle handle = new TextureBrushHandle(texture, coords, zoom);
        return handle;
    }

    @Override
    public PenBrush createPen(StrokeBrush brush, float zoom) {
        if (brush instanceof ColorFill) {
            // Color strokes map directly to a dashed color object, which is given the zoom.
            return new DashedColor((ColorFill) brush, zoom);
        } else if (brush instanceof BorderStroke) {
            Paint paint = new Paint();
            final int ps = 256;
            Bitmap bitmap = Bitmap.createBitmap(ps, ps, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            throw null;
        } else if (brush instanceof OutlineStroke) {
            Paint paint = new Paint();
            final int ps = 256;
            Bitmap bitmap = Bitmap.createBitmap(ps, ps, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            throw null;
        } else if (brush instanceof PatternFill) {
            Objects.requireNonNull(null);
            throw null;
        }

        throw new IllegalArgumentException("Unsupported brush style");
    }

    @Override
    public void dispose() {
        // The base cleanup runs first. The cached textures then go through GLTexture.dispose,
        // which skips any texture still held by a live handle.
        super.dispose();
        DisposableBase.disposeAll(brushCache2);
        DisposableBase.disposeAll(textureCache);
    }


}
