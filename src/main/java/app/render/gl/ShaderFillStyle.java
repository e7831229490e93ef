package app.render.gl;

import app.core.lifecycle.DisposableBase;
import app.render.brush.PenBrush;

/**
 * Pen that strokes with a texture brush (delegate) instead of a color; when textured, imageSource
 * holds the dash pattern, shadowSize its length in pixels.
 */
public final class ShaderFillStyle extends DisposableBase implements PenBrush {
    public TextureBrushHandle delegate;
    public float thickness;
    public boolean antiAliased, textured;
    public GLTexture imageSource;
    public float shadowSize;

    @Override
    public float getStrokeWidth() {
        return thickness;
    }

    @Override
    public int getColorIndex() {
        return delegate.getColorIndex();
    }

    @Override
    public void dispose() {
        delegate.dispose();
        if (imageSource != null) imageSource.dispose();
    }
}
