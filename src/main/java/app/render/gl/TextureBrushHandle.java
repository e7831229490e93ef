/*
 * Holds one share of a cached GL texture. Construction increments the texture's usage count.
 * dispose decrements it and then asks the texture to dispose, which deletes the texture only once
 * no handle holds it.
 */
package app.render.gl;

import app.core.lifecycle.DisposableBase;
import app.render.brush.CoordinateMode;
import app.render.brush.PrimitiveBrush;

public final class TextureBrushHandle extends DisposableBase implements PrimitiveBrush {
    public final CoordinateMode brush;
    public final float opacity;
    public final GLTexture texture;

    public TextureBrushHandle(GLTexture texture, CoordinateMode brush, float zoom) {
        this.texture = texture;
        texture.usageCount.incrementAndGet();
        this.brush = brush;
        opacity = zoom;
    }

    @Override
    public void dispose() {
        texture.usageCount.decrementAndGet();
        texture.dispose();
    }

    @Override
    public final int getColorIndex() {
        // Texture brushes have no color index, so callers must not ask for one.
        throw new UnsupportedOperationException("TextureBrush doesn't have color code");
    }


}
