/*
 * Factory that turns the platform-neutral brush and stroke descriptions into this package's
 * Android style classes. createFill and createPen test the input against fixed types in order and
 * wrap it with the given opacity, plus the coordinate mode for fills. Bitmap surfaces and bitmap
 * regions both come back as BitmapImage. Unknown or null inputs fail at once instead of returning
 * null.
 */
package chart.android;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.render.brush.AbstractRenderFactory;
import app.render.brush.AbstractFill;
import app.render.brush.BitmapBrush;
import app.render.brush.BitmapSource;
import app.render.brush.BorderStroke;
import app.render.brush.Brush;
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

public final class AndroidRenderContext extends AbstractRenderFactory {
    @Override
    public BitmapSource createSurface(final int width, final int height) {
        return new BitmapImage(width, height);
    }

    @Override
    public BitmapBrush createBitmapRegion(final Bitmap content, final RectF source) {
        return new BitmapImage(content, source);
    }

    @Override
    public PrimitiveBrush createFill(final AbstractFill brush, final CoordinateMode coordinateMode, final float opacity) {
        // The first matching instanceof wins. The SolidColorBrush created here is this package's
        // class, written out in full because the imported app type has the same simple name.
        // Unknown fills throw IllegalArgumentException.
        if (brush instanceof SolidColorBrush)
            return new chart.android.SolidColorBrush((SolidColorBrush) brush, opacity, coordinateMode);
        else if (brush instanceof LinearGradientBrush)
            return new AndroidSolidBrush((LinearGradientBrush) brush, opacity, coordinateMode);
        else if (brush instanceof RadialGradientBrush)
            return new ShaderBrush((RadialGradientBrush) brush, opacity, coordinateMode);
        else if (brush instanceof TextureFill)
            return new TextureBrush((TextureFill) brush, opacity, coordinateMode);
        else
            throw new IllegalArgumentException("Unsupported brush style");
    }

    @Override
    public PenBrush createPen(final StrokeBrush style, final float opacity) {
        // Unknown pens throw UnsupportedOperationException, a different type from createFill's, so
        // a caller catching one will not catch the other.
        if (style instanceof ColorFill)
            return new BlankPen((ColorFill) style, opacity);
        else if (style instanceof BorderStroke)
            return new AndroidSolidPen((BorderStroke) style, opacity);
        else if (style instanceof OutlineStroke)
            return new OutlinePen((OutlineStroke) style, opacity);
        else if (style instanceof PatternFill)
            return new SecondaryOutlinePen((PatternFill) style, opacity);
        else
            throw new UnsupportedOperationException("Unsupported pen style");
    }
}
