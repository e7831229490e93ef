package app.render.gl;

import app.core.lifecycle.DisposableBase;
import app.render.brush.PrimitiveBrush;
import app.render.brush.SolidColorBrush;
import app.util.Preconditions;

/**
 * Plain color fill: needs no texture; the brush's opacity is merged into the color's alpha.
 */
public final class SolidColor extends DisposableBase implements PrimitiveBrush {
    public final int color;

    public SolidColor(SolidColorBrush brush, float opacity) {
        color = Preconditions.applyAlpha(brush.color, opacity);
    }

    @Override
    public int getColorIndex() {
        return color;
    }

    @Override
    public void dispose() {
    }
}
